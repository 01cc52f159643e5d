package cn.i9i9.base;

/**
 * Title:       Fragment物理回退键监听的帮助类
 * <p>
 * Description: 物理回退键监听最好由父容器Activity统一接收再传递到对应的Fragment中处理。{@link #onBackPressed()}
 * 用于子Fragment传递自己的监听并期望处理回退监听。
 *
 */
public interface FragmentBackHelper {

    /**
     * 返回true则返回键被消耗；返回false,则继续执行系统默认的返回键后续的操作(也就是关闭Activity)
     */
    boolean onBackPressed();

}
