// Stand-in for the aligames/UC channel SDK (cn.gundam.sdk.shell / cn.uc.gamesdk): event receiver base.
package cn.gundam.sdk.shell.even;

/**
 * 事件接收者：子类用 @Subscribe(event = N) 标注（可为 private 的）处理方法。
 */
public abstract class SDKEventReceiver {
}
