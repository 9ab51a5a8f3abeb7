/*
 * Runs a test screen for a game SDK: each button calls one SDK operation, and results come back
 * asynchronously through listeners rather than return values. onCreate wires the buttons, turns on
 * SDK logging and registers every listener before handing the activity to the SDK, and each
 * lifecycle, activity-result and permission callback is forwarded to the same SDK singleton. The
 * only state the callbacks share is userId, which the login listener fills and which role
 * submission and payment then send, and needDownload, which the save download reads. Role
 * submission and payment depend on an earlier successful login, since only that sets userId.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.soldavio.channel.utils.GameUtils;
import com.soldavio.okjoysdk.api.api.OKJOYSDK;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesGetFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesUploadFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkGamePointListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLoginListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLogoutListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkOpenUserCenterListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRealNameListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkSubmitRoleListener;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkArchivesCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkGamePointCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLogoutCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkOpenUserCenterCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkRealNameCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkSubmitRoleCallBackModel;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener{

	private String TAG = "MainActivity";

	/**
	 * Starts as null and is written only by the login success callback, so role submission or
	 * payment before a successful login sends null; logout does not clear it, and the old value
	 * stays until the next login succeeds.
	 */
	private String userId;

	private Button initButton;

	private Button loginButton;

	private Button logoutButton;

	private Button payButton;

	private Button roleInfoButton;

	private Button userCenterButton;

	private Button rewardAdButton;

	private Button interstitialAdButton;

	private Button archivesUpLoadFileButton;

	private Button archivesGetFileButton;

	private Button closeRightAgeFloatViewButton;

	private Button closeAccountChangeButton;

	private Button submitGameProgressButton;

	/**
	 * Only its declared value is used in this class; it is sent with every save download request
	 * and read again in the download success callback.
	 */
	private boolean needDownload = true;

	private Button exitGameButton;

	/**
	 * Binds the fourteen buttons to this activity's single click handler, then sets up the SDK in
	 * a fixed order: logging, then listeners, then the SDK's own onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initButton = findViewById(R.id.initButton);
		initButton.setOnClickListener(this);

		loginButton = findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);

		logoutButton = findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(this);

		payButton = findViewById(R.id.payButton);
		payButton.setOnClickListener(this);

		roleInfoButton = findViewById(R.id.roleInfoButton);
		roleInfoButton.setOnClickListener(this);

		userCenterButton = findViewById(R.id.userCenterButton);
		userCenterButton.setOnClickListener(this);

		rewardAdButton = findViewById(R.id.rewardAdButton);
		rewardAdButton.setOnClickListener(this);

		interstitialAdButton = findViewById(R.id.interstitialAdButton);
		interstitialAdButton.setOnClickListener(this);

		archivesUpLoadFileButton = findViewById(R.id.archivesUploadButton);
		archivesUpLoadFileButton.setOnClickListener(this);

		archivesGetFileButton = findViewById(R.id.archivesDownloadButton);
		archivesGetFileButton.setOnClickListener(this);

		closeRightAgeFloatViewButton = findViewById(R.id.closeButton);
		closeRightAgeFloatViewButton.setOnClickListener(this);

		closeAccountChangeButton = findViewById(R.id.closeAccountChangeButton);
		closeAccountChangeButton.setOnClickListener(this);

		submitGameProgressButton = findViewById(R.id.submitGameProgressButton);
		submitGameProgressButton.setOnClickListener(this);

		exitGameButton = findViewById(R.id.exitGameButton);
		exitGameButton.setOnClickListener(this);

		// Logging is switched on ahead of every other SDK call this activity makes.
		OKJOYSDK.getInstance().setLogOpen(true);

		// Listeners are registered before the SDK receives onCreate and before any button can
		// trigger init, so the SDK already has handlers when these calls run.
		sdk_listener();
		OKJOYSDK.getInstance().onCreate(MainActivity.this);
	}

	/**
	 * Each lifecycle method lets the framework run first with super, then passes this activity to
	 * the SDK's method of the same name.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		OKJOYSDK.getInstance().onStart(MainActivity.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		OKJOYSDK.getInstance().onRestart(MainActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OKJOYSDK.getInstance().onResume(MainActivity.this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		OKJOYSDK.getInstance().onPause(MainActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		OKJOYSDK.getInstance().onStop(MainActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OKJOYSDK.getInstance().onDestroy(MainActivity.this);
	}

	/**
	 * Request and result codes and the Intent are passed through unfiltered, so the SDK also sees
	 * results meant for other requests.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OKJOYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Permission results reach the SDK together with this activity, after the framework has
	 * handled them.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		OKJOYSDK.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
	}

	/**
	 * Picks the action by comparing the clicked view's identity with the stored button fields; a
	 * view that matches none of them does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (initButton == v) {
			//游戏初始化
			sdk_init();
		} else if (loginButton == v) {
			//sdk登录调用
			sdk_login();
		} else if (logoutButton == v) {
			//sdk注销调用
			sdk_logout();
		} else if (roleInfoButton == v) {
			//提交角色信息
			sdk_submitRoleInfo();
		} else if (payButton == v) {
			//支付接口调用
			sdk_pay();
		} else if (userCenterButton == v) {
			//打开个人中心
			sdk_openUserCenter();
		} else if (rewardAdButton == v) {
			//展示激励广告
			sdk_showRewardAd();
		} else if (interstitialAdButton == v) {
			//展示插屏广告
			sdk_showInterstitialAd();
		} else if (archivesUpLoadFileButton == v) {
			//存档上传
			sdk_archivesUploadFile();
		} else if (archivesGetFileButton == v) {
			//存档下载
			sdk_archivesGetFile();
		} else if (closeRightAgeFloatViewButton == v) {
			//关闭角标
			sdk_closeRightAgeFloatView();
		} else if (closeAccountChangeButton == v) {
			//设置是否显示切换账号角标
			sdk_setAccountChangeClose();
		} else if (submitGameProgressButton == v) {
			//游戏内进度点提交接口
			sdk_submitGameProgress();
		} else if (exitGameButton == v) {
			//退出游戏操作
			sdk_exit();
		}
	}

	/**
	 * super is not called, so Back never closes the activity directly; exit goes through the SDK,
	 * and its exit listener either ends the game or keeps playing.
	 */
	@Override
	public void onBackPressed() {
		//在此方法中调用退出等callback方法
		sdk_exit();
	}


	/**
	 * Registers fourteen listeners on the SDK singleton; each is an anonymous class that refers to
	 * this activity for toasts, the shared fields and the re-login call.
	 */
	private void sdk_listener() {
		//设置SDK初始化回调
		OKJOYSDK.getInstance().setInitListener(new SoldaVioSdkInitListener() {
			//初始化成功回调
			@Override
			public void onSuccess(SoldaVioSdkInitCallBackModel model) {
				Log.i(TAG, "SOLDAVIO SDK init success");
				Toast.makeText(MainActivity.this, "SDK 初始化成功", Toast.LENGTH_SHORT).show();
			}

			//初始化失败回调
			@Override
			public void onFailure(SoldaVioSdkInitCallBackModel model) {
				Log.i(TAG, "SOLDAVIO SDK init failure");
				// Failure shows the SDK's message as the toast text instead of a fixed string.
				Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		//设置SDK广告平台初始化回调
		OKJOYSDK.getInstance().setAdInitListener(new SoldaVioSdkAdInitListener() {
			//广告平台初始化成功回调
			@Override
			public void onSuccess(SoldaVioSdkAdInitCallBackModel model) {
				Log.i(TAG, "SOLDAVIO SDK ad init success");
			}

			//广告平台初始化失败回调
			@Override
			public void onFailure(SoldaVioSdkAdInitCallBackModel model) {
				Log.i(TAG, "SOLDAVIO SDK ad init failure");
				// Appending "" gives Log.i a non-null String even when getMessage returns null.
				Log.i(TAG, model.getMessage() + "");
			}
		});

		//设置SDK登录回调
		OKJOYSDK.getInstance().setLoginListener(new SoldaVioSdkLoginListener() {
			//登录成功回调
			@Override
			public void onSuccess(SoldaVioSdkLoginCallBackModel model) {
				// Saved here so that later role and pay calls carry the logged-in user.
				userId = model.getUserId();

				Log.i(TAG, "登录成功");
				Log.i(TAG, "userId = " + model.getUserId());
				Log.i(TAG, "userName = " + model.getUserName());
				// The signature is masked; only a placeholder goes to the log.
				Log.i(TAG, "vsign = ***");
				Log.i(TAG, "time = " + model.getTime());
			}

			//登录失败回调
			@Override
			public void onFailure(SoldaVioSdkLoginCallBackModel model) {
				// Failure leaves the existing userId unchanged.
				Log.i(TAG, "登录失败：" + model.getMessage());
			}
		});

		//设置SDK注销登录回调
		OKJOYSDK.getInstance().setLogoutListener(new SoldaVioSdkLogoutListener() {
			//注销登录成功回调
			@Override
			public void onSuccess(SoldaVioSdkLogoutCallBackModel model) {
				//接入方注：需要游戏重新登录
				Log.i(TAG, "SDK注销登录成功");
				// A successful logout starts a new login at once, so the user is asked to sign in
				// again; userId is replaced only when that login succeeds.
				Toast.makeText(MainActivity.this, "注销成功", Toast.LENGTH_SHORT).show();

				//调用登录
				sdk_login();
			}

			//注销登录失败回调
			@Override
			public void onFailure(SoldaVioSdkLogoutCallBackModel model) {
				Log.i(TAG, "SDK注销登录失败：" + model.getMessage());
				Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		//设置退出游戏回调
		OKJOYSDK.getInstance().setExitListener(new SoldaVioSdkExitListener() {

			//退出游戏回调处理
			@Override
			public void onExitGame(SoldaVioSdkExitCallBackModel model)
			{
				//退出游戏处理逻辑
				Log.i(TAG, "退出游戏");
				// Ending the game is handed to GameUtils with this activity; the continue branch
				// below only logs.
				GameUtils.exitGameProcess(MainActivity.this);
			}

			//继续游戏回调处理
			@Override
			public void onContinueGame(SoldaVioSdkExitCallBackModel model)
			{
				//继续游戏处理逻辑
				Log.i(TAG, "继续游戏");
			}
		});

		//设置SDK提交角色信息回调
		OKJOYSDK.getInstance().setSubmitRoleListener(new SoldaVioSdkSubmitRoleListener() {
			//角色信息提交成功回调
			@Override
			public void onSuccess(SoldaVioSdkSubmitRoleCallBackModel model) {
				Log.i(TAG, "角色信息提交成功");
				Toast.makeText(MainActivity.this, "角色信息提交成功", Toast.LENGTH_SHORT).show();
			}

			//角色信息提交失败回调
			@Override
			public void onFailure(SoldaVioSdkSubmitRoleCallBackModel model) {
				Log.i(TAG, "角色信息提交失败：" + model.getMessage());
				Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		//设置SDK支付回调
		OKJOYSDK.getInstance().setPayListener(new SoldaVioSdkPayListener() {
			//用户支付成功回调
			@Override
			public void onSuccess(SoldaVioSdkPayCallBackModel model) {

				// Neither pay callback grants items; both only log the product and order ids.
				Log.i(TAG, "支付成功，此处回调只作为参考，发货依据以服务端回调为准");
				Log.i(TAG, "商品id：" + model.getProductId());
				Log.i(TAG, "订单号：" + model.getOrderId());
			}

			@Override
			public void onFailure(SoldaVioSdkPayCallBackModel model) {
				Log.i(TAG, "支付失败：" + model.getMessage());
				Log.i(TAG, "商品id：" + model.getProductId());
				Log.i(TAG, "订单号：" + model.getOrderId());
			}
		});

		//设置SDK打开个人中心回调
		OKJOYSDK.getInstance().setOpenUserCenterListener(new SoldaVioSdkOpenUserCenterListener() {
			@Override
			public void onSuccess(SoldaVioSdkOpenUserCenterCallBackModel model) {
				Log.i(TAG, "个人中心打开成功");
			}

			@Override
			public void onFailure(SoldaVioSdkOpenUserCenterCallBackModel model) {
				Log.i(TAG, "个人中心打开失败：" + model.getMessage());
				Toast.makeText(MainActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onClosed(SoldaVioSdkOpenUserCenterCallBackModel model) {
				Log.i(TAG, "个人中心已关闭");
			}
		});

		//设置SDK激励广告回调
		OKJOYSDK.getInstance().setRewardAdListener(new SoldaVioSdkRewardAdListener() {
			@Override
			public void onRewardedAdPlayStart(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告开始播放");
			}

			@Override
			public void onRewardedAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告结束播放");
			}

			@Override
			public void onRewardedAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告播放失败：" + model.getMessage());
				String msg = model.getMessage();
				// A lost connection gets a fixed no-network toast; any other failure shows the
				// SDK's message.
				if (model.isDisconnected()) {
					Toast.makeText(MainActivity.this, "检测到未联网", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRewardedAdPlayClicked(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告被点击");
			}

			@Override
			public void onReward(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告激励回调");
			}

			@Override
			public void onRewardedAdClosed(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "激励广告被关闭");
			}
		});

		//设置SDK插屏广告回调
		OKJOYSDK.getInstance().setInterstitialAdListener(new SoldaVioSdkInterstitialAdListener() {
			@Override
			public void onInterstitialAdPlayStart(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告开始播放");
			}

			@Override
			public void onInterstitialAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告结束播放");
			}

			@Override
			public void onInterstitialAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告播放失败");
				String msg = model.getMessage();
				if (model.isDisconnected()) {
					Toast.makeText(MainActivity.this, "检测到未联网", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onInterstitialAdShow(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告展示");
			}

			@Override
			public void onInterstitialAdClicked(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告被点击了");
			}

			@Override
			public void onInterstitialAdClose(SoldaVioSdkAdPlayCallBackModel model) {
				Log.i(TAG, "插屏广告被关闭");
			}
		});

		//设置SDK实名认证回调
		OKJOYSDK.getInstance().setRealNameListener(new SoldaVioSdkRealNameListener() {
			@Override
			public void onSuccess(SoldaVioSdkRealNameCallBackModel model) {

				// Age and adulthood are read only when the user has real-name status; otherwise
				// only that status is logged.
				if (model.isReal()) {
					Log.i(TAG, "用户已实名");

					Log.i(TAG, "用户年龄：" + model.getAge());
					if (model.isAdult()) {
						Log.i(TAG, "用户已成年");
					} else {
						Log.i(TAG, "用户未成年");
					}

				} else {
					Log.i(TAG, "用户未实名");
				}
			}

			@Override
			public void onFailure(SoldaVioSdkRealNameCallBackModel model) {
				Log.i(TAG, model.getMessage());
			}
		});

		//设置SDK存档上传回调
		OKJOYSDK.getInstance().setArchivesUploadFileListener(new SoldaVioSdkArchivesUploadFileListener() {
			@Override
			public void onSuccess(SoldaVioSdkArchivesCallBackModel model) {
				Log.i(TAG, model.getMessage());
			}

			@Override
			public void onFailure(SoldaVioSdkArchivesCallBackModel model) {
				Log.i(TAG, model.getMessage());
			}
		});

		//设置SDK存档下载回调
		OKJOYSDK.getInstance().setArchivesGetFileListener(new SoldaVioSdkArchivesGetFileListener() {
			@Override
			public void onSuccess(SoldaVioSdkArchivesCallBackModel model) {
				Log.i(TAG, model.getMessage());
				// Logs the remote address and the local file path reported for the downloaded
				// save.
				Log.i(TAG, "存档下载地址：" + model.getAddress());
				Log.i(TAG, "存档文件路径" + model.getFilePath());

				if (needDownload) {

				}
			}

			@Override
			public void onFailure(SoldaVioSdkArchivesCallBackModel model) {
				Log.i(TAG, model.getMessage());
			}
		});

		//设置SDK游戏内进度点回调
		OKJOYSDK.getInstance().setGameProgressPointListener(new SoldaVioSdkGamePointListener() {
			@Override
			public void onSuccess(SoldaVioSdkGamePointCallBackModel model) {
				// Success and failure of a progress point are both logged using the SDK's message.
				Log.i(TAG, model.getMessage());
			}

			@Override
			public void onFailure(SoldaVioSdkGamePointCallBackModel model) {
				Log.i(TAG, model.getMessage());
			}
		});
	}

	/**
	 * Debug is turned off and ad debug on; the outcome arrives through the init listener
	 * registered in sdk_listener, not through a return value.
	 */
	private void sdk_init() {

		SoldaVioSdkInitModel initModel = new SoldaVioSdkInitModel();

		initModel.setDebug(false);
		initModel.setAdvDebug(true);
		OKJOYSDK.getInstance().init(MainActivity.this, initModel);
	}

	private void sdk_login() {
		OKJOYSDK.getInstance().login(MainActivity.this);
	}

	private void sdk_logout() {
		OKJOYSDK.getInstance().logout(MainActivity.this);
	}

	private void sdk_exit() {
		OKJOYSDK.getInstance().exit(MainActivity.this);
	}

	private void sdk_submitRoleInfo() {
		// Creation time is the millisecond clock as decimal text, taken fresh on each submission.
		String roleInfoCreateTime = System.currentTimeMillis() + "";
		SoldaVioSdkRoleModel roleModel = new SoldaVioSdkRoleModel();
		// Sends the scene "login" with fixed test values for role and server; every numeric field
		// is passed as a String.
		roleModel.setScene("login");
		roleModel.setRoleId("1");
		roleModel.setRoleName("角色名");
		roleModel.setRoleLevel("1");
		roleModel.setServerId("1");
		roleModel.setServerName("区服名");
		roleModel.setVipLevel("0");
		roleModel.setPower("0");
		roleModel.setCreateTime(roleInfoCreateTime);
		roleModel.setBalance("0");
		roleModel.setCurrency("0");

		// userId comes from the last successful login and is null before one.
		OKJOYSDK.getInstance().submitRoleInfo(MainActivity.this, userId, roleModel);
	}

	/**
	 * All role and server fields match the values sent by sdk_submitRoleInfo, so both calls describe
	 * the same role.
	 */
	private void sdk_pay() {
		// The millisecond clock, as text, also serves as the order id, so calls made in different
		// milliseconds get different ids.
		String createOrderTime = System.currentTimeMillis() + "";
		SoldaVioSdkPayModel payModel = new SoldaVioSdkPayModel();
		payModel.setProductId("com.test.001");
		payModel.setProductId("com.soldavio.md1");
		payModel.setProductId("com.soldavio.test001");
		payModel.setOrderId(createOrderTime);
		payModel.setChannel("1");
		payModel.setExtraInfo("1");
		payModel.setProductName("商品名称");
		payModel.setProductDesc("商品描述");
		payModel.setRoleId("1");
		payModel.setRoleName("角色名");
		payModel.setRoleLevel("1");
		payModel.setServerId("1");
		payModel.setServerName("区服名");
		payModel.setVipLevel("0");
		payModel.setPower("0");
		payModel.setBalance("0");
		payModel.setCurrency("0");

		// The same userId as in role submission is used; the result is delivered only to the pay
		// listener.
		OKJOYSDK.getInstance().pay(MainActivity.this, userId, payModel);
	}

	private void sdk_openUserCenter() {
		OKJOYSDK.getInstance().openUserCenter(MainActivity.this);
	}

	private void sdk_showRewardAd() {
		// Play events, the reward event and close all arrive through the reward ad listener.
		OKJOYSDK.getInstance().showRewardAd(MainActivity.this, "YOUR_REWARD_AD_ID");
	}

	private void sdk_showInterstitialAd() {
		// Show, click, close and failure events arrive through the interstitial ad listener.
		OKJOYSDK.getInstance().showInterstitialAd(MainActivity.this, "");
	}

	private void sdk_archivesUploadFile() {
		// The upload source is a file named test.txt in the app's private files directory.
		String filePath = getFilesDir() + File.separator + "test.txt";
		// The result arrives through the upload listener, which logs only the message.
		OKJOYSDK.getInstance().archivesUpLoadFile(MainActivity.this, filePath, "");
	}

	private void sdk_archivesGetFile() {
		// The downloaded save goes into the same private files directory, under its own name, so
		// it does not overwrite test.txt.
		String savePath = getFilesDir() + File.separator + "test_download.txt";
		// needDownload is passed together with the target path; the success callback then logs the
		// address and path the SDK reports.
		OKJOYSDK.getInstance().archivesGetFile(MainActivity.this, needDownload, savePath);
	}

	private void sdk_closeRightAgeFloatView() {
		// Asks the SDK to close its age-rating floating view for this activity.
		OKJOYSDK.getInstance().closeRightAgeFloatDialog(MainActivity.this);
	}

	private void sdk_setAccountChangeClose() {
		// Passes true on every click; no button in this activity passes false.
		OKJOYSDK.getInstance().setSdkAccountChangeClose(MainActivity.this, true);
	}

	private void sdk_submitGameProgress() {
		// The progress point label is a fixed text; the outcome arrives through the game progress
		// listener.
		OKJOYSDK.getInstance().submitGameProgressPoint(MainActivity.this, "新手引导1", "");
	}

}
