/*
 * Plain data holder pairing a label with a score and a count.
 */
package app.score;

/**
 * 数据项
 */
public class ScoreStatItem {

    public String label;
    public double score;
    public int count;
}
