// Stand-in for the aligames/UC channel SDK (cn.gundam.sdk.shell / cn.uc.gamesdk): called before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
