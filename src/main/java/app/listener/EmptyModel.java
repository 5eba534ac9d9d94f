/*
 * Model type with no fields and only a no-argument constructor.
 */
package app.listener;

/**
 * 空模型对象
 */
public class EmptyModel {
    public EmptyModel() {
    }
}
