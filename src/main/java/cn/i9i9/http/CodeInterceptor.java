package cn.i9i9.http;

import cn.i9i9.api.JsonResult;

/**
 * 结果与业务业务代码数据拦截器
 */

public interface CodeInterceptor {

    /**
     * 处理传入的数据或异常, 返回作处理过的结果
     *
     */
    JsonResult process(Object t, ErrorCode errorCode);

}
