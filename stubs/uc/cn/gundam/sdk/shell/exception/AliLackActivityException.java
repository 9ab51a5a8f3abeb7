// Stand-in for the aligames/UC channel SDK (cn.gundam.sdk.shell / cn.uc.gamesdk): null activity given.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
