/*
 * Subscriber that accepts a response and discards it. handleResponse only casts the response to
 * BaseResponse, so a value of another type throws ClassCastException and any BaseResponse is
 * ignored.
 */
package app.solvero;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * EmptyResponseSubscriber
 * 职责：通用响应订阅者（空实现）
 * 用于处理不需要特殊处理的API响应
 */
public final class EmptyResponseSubscriber extends BaseSubscriber {

    /**
     * 构造函数：简单的空实现，无需参数
     */
    public EmptyResponseSubscriber() {
        super();
    }

    /**
     * 处理响应的空实现
     * 不执行任何操作，直接返回，用于忽略不关心的API响应
     */
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
    }
}
