/*
 * Provides billing as a lazily created singleton that hands init, order and query work to a
 * background task thread, with results routed through a separate response thread. The private
 * constructor starts both threads, gives the response handler to the task thread and takes the
 * task handler from it. Each request method validates its arguments, throws if d.a returns false,
 * stores its inputs on d, and wraps the caller's listener with both handlers in b_2. It then
 * either reports e_2.a's non-zero code straight to the wrapper or posts a message with what 0
 * carrying the wrapper to the task handler.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.f.b;
import mm.purchasesdk.k.d;
import mm.purchasesdk.k.e;
import mm.purchasesdk.k.g;
import mm.purchasesdk.ui.u;

public class Purchase {
	public static final String TAG = Purchase.class.getSimpleName();
	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static Purchase instance = null;
	private f_2 taskThread = null;
	private HandlerThread responseThread = null;
	Handler responseHandler;
	Handler taskHandler;

	private Purchase() {
		taskThread = new f_2("purchase-task");
		taskThread.start();
		taskThread.init();
		// The HandlerThread must be started before getLooper, because its Looper exists only once
		// the thread runs.
		responseThread = new HandlerThread("Response-thread");
		responseThread.start();
		responseHandler = new c_2(this, responseThread.getLooper());
		taskThread.a(responseHandler);
		taskHandler = taskThread.a_5();
	}

	/**
	 * 根据返回码获取描述
	 * 
	 * @param resultCode
	 * @return
	 */
	public static String getDescription(int resultCode) {
		return PurchaseCode.getDescription(resultCode);
	}

	/**
	 * 获取实例化对象
	 * 
	 * @return
	 */
	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/**
	 * 根据返回码获取原因
	 * 
	 * @param resultCode
	 * @return 返回错误码的原因
	 */
	public static String getReason(int resultCode) {
		return PurchaseCode.getReason(resultCode);
	}

	/**
	 * 清除缓存
	 * 
	 */
	public void clearCache(Context context) throws Exception {
		// Only an Activity is accepted; null or any other Context throws a checked Exception.
		if (context == null || !(context instanceof Activity))
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		new b().b(context);
	}

	/**
	 * 开启或关闭缓存
	 * 
	 * @param flag
	 */
	public void enableCache(boolean flag) {
		d.enableCache(flag);
	}

	/**
	 * 获取SDK当前版本
	 * 
	 * @param context
	 *            当前上下文对象
	 * 
	 * @return SDK的版本号
	 */
	public String getSDKVersion(Context context) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");

		// A null version string becomes "unknown"; otherwise surrounding whitespace is trimmed.
		String s = mm.purchasesdk.f.d.b(context);
		if (s == null) {
			return "unknown";
		} else {
			return s.trim();
		}
	}

	/**
	 * 初始化该类对象，设置listener接收异常code
	 * 
	 * @param context
	 *            当前对象的上下文对象
	 * @param listener
	 *            注册监听器
	 * 
	 * @exception 当上下文对象为
	 *                null或不是Activity的instance或者listener对象为null或已经有请求正在处理
	 */
	public void init(Context context, OnPurchaseListener listener)
			throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null");
		// d.a is called with 0 here, 2 in order and 1 in query, and a false result aborts with
		// "Another request is processing".
		if (!d.a(0))
			throw new Exception("Another request is processing");

		d.setContext(context);
		b_2 listenerWrapper = new b_2(listener, taskHandler,
				responseHandler);
		d.w();
		// A non-zero e_2.a result goes straight to onInitFinish and no task is posted. When d.d()
		// is false, init finishes at once with 100, the code PurchaseHandlerMM treats as success;
		// otherwise the task thread handles the request.
		int resultCode = e_2.a(context);
		if (resultCode != 0) {
			listenerWrapper.onInitFinish(resultCode);
			return;
		} else if (!d.d()) {
			listenerWrapper.onInitFinish(100);
		} else {
			Message requestMsg = taskHandler.obtainMessage();
			requestMsg.what = 0;
			requestMsg.obj = listenerWrapper;
			requestMsg.sendToTarget();
		}
	}

	/**
	 * 
	 * 订购函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param paycode
	 *            商品代码
	 * @param ordercount
	 *            订购的份数
	 * @param listener
	 *            监听器对象
	 */
	public String order(Context context, String paycode, int ordercount,
			OnPurchaseListener listener) {
		// Delegates with encrypt set to false.
		return order(context, paycode, ordercount, false, listener);
	}

	/**
	 * 订购接口
	 * 
	 * @param context
	 *            上下文对象
	 * @param paycode
	 *            商品代码
	 * @param ordercount
	 *            订购的份数，必须大于0
	 * @param encrypt
	 *            是否需要加密
	 * @param listener
	 * 
	 * @exception 当上下文对象为
	 *                null或不是Activity的instance或者listener对象为null 或者
	 *                paycode的值为null或"",或者 ordercount 不大于0，或者已经有请求正在处理
	 */
	public String order(Context context, String paycode, int ordercount,
			boolean encrypt, OnPurchaseListener listener) {
		// Checked exceptions thrown below are rethrown unchanged through sneakyThrow, so callers
		// still receive them although the signature declares none.
		try {
			String orderId = null;
			if (context == null || !(context instanceof Activity))
				throw new Exception(
						"Context Object is null or Context Object is not instance of Activity");
			if (listener == null)
				throw new Exception("OnPurchaseListener Object is null");
			if (paycode == null || paycode.trim().length() == 0)
				throw new Exception("Paycode is null");
			// ordercount must be at least 1; 0 or a negative value throws.
			if (ordercount <= 0)
				throw new Exception("orderCout must be greater than 0 ");
			if (!d.a(2))
				throw new Exception("Another request is processing");

			d.setContext(context);
			d.e(paycode);
			d.e(ordercount);
			d.a(Boolean.valueOf(encrypt));
			u.a().p();
			b_2 listenerWrapper = new b_2(listener, taskHandler,
					responseHandler);
			d.w();
			int resultCode = e_2.a(context);
			if (resultCode != 0) {
				// On a non-zero e_2.a code the wrapper's a method receives the code and null, and
				// the caller gets null as the order id.
				listenerWrapper.a(resultCode, null);
				return orderId;
			} else {
				// The id from d.O is stored back through d.S before the task is posted, and the
				// same id is returned to the caller.
				orderId = d.O();
				d.S(orderId);
				Message requestMsg = taskHandler.obtainMessage();
				requestMsg.what = 0;
				requestMsg.obj = listenerWrapper;
				requestMsg.sendToTarget();
			}
			return orderId;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * 订购方法,默认为1份，不加密
	 * 
	 * 
	 * @param context
	 *            上下文对象
	 * @param paycode
	 *            商品代码
	 * @param listener
	 *            监听器对象
	 * 
	 * @exception 当上下文对象为
	 *                null或不是Activity的instance或者listener对象为null 或者
	 *                paycode的值为null或""或者已经有请求正在处理
	 */
	public String order(Context context, String paycode,
			OnPurchaseListener listener) {
		// Defaults to a count of 1 and no encryption.
		return order(context, paycode, 1, false, listener);
	}

	/**
	 * 查询支付状态
	 * 
	 * @param context
	 *            当前对象的上下文对象
	 * @param paycode
	 *            商品代码，不能为null或者""
	 * @param orderId
	 *            订单号，可为null或""
	 * @param listener
	 *            监听器对象
	 */
	public void query(Context context, String paycode, String orderId,
			OnPurchaseListener listener) throws Exception {
		if (context == null || !(context instanceof Activity))
			throw new Exception(
					"Context Object is null or Constext Objext is not instanse of Activity");
		if (listener == null)
			throw new Exception("OnPurchaseListener Object is null!");
		if (paycode == null || paycode.trim().length() == 0)
			throw new Exception("Error! Paycode is null!");
		if (!d.a(1))
			throw new Exception("Another request is processing");

		d.setContext(context);
		d.e(paycode);
		// A null or blank orderId is stored as "" with the flag false; a non-blank one is stored
		// as given with true.
		if (orderId != null && orderId.trim().length() != 0) {
			d.S(orderId);
			d.e(Boolean.valueOf(true));
		} else {
			d.S("");
			d.e(Boolean.valueOf(false));
		}

		b_2 listenerWrapper = new b_2(listener, taskHandler,
				responseHandler);
		d.w();
		int resultCode = e_2.a(context);
		if (resultCode != 0) {
			listenerWrapper.onQueryFinish(resultCode, null);
			return;
		} else {
			Message requestMsg = taskHandler.obtainMessage();
			requestMsg.what = 0;
			requestMsg.obj = listenerWrapper;
			requestMsg.sendToTarget();
		}

	}

	/**
	 * 查询支付状态
	 * 
	 * @param context
	 *            当前对象的上下文对象,
	 * @param paycode
	 *            商品代码，不能为null或""
	 * @param listener
	 *            监听器对象
	 */
	public void query(Context context, String paycode,
			OnPurchaseListener listener) throws Exception {
		// Passing an empty orderId sends the query down the false-flag branch.
		query(context, paycode, "", listener);
	}

	/**
	 * 设置程序的appid,appkey信息
	 * 
	 * @param appId
	 * @param appKey
	 */
	public void setAppInfo(String appId, String appKey) throws Exception {
		// Both values must be non-null and non-blank, and they are stored trimmed.
		if (appId == null || appKey == null || appId.trim().length() == 0
				|| appKey.trim().length() == 0)
			throw new Exception("invalid app parameter, pls check it");
		e.x();
		d.b(appId.trim(), appKey.trim());
	}

	/**
	 * 设置超时时间
	 * 
	 * @param connectTimeOut
	 *            连接超时时间
	 * @param readTimeOut
	 *            读超时时间
	 */
	public void setTimeout(int connectTimeOut, int readTimeOut) {
		g.setTimeout(connectTimeOut, readTimeOut);
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
