package mm.purchasesdk;

import static mm.purchasesdk.PurchaseCode.AUTH_OK;
import static mm.purchasesdk.PurchaseCode.ORDER_OK;
import static mm.purchasesdk.PurchaseCode.ORDER_UNPAID;
import static mm.purchasesdk.PurchaseCode.QUERY_NO_ORDER;
import static mm.purchasesdk.PurchaseCode.QUERY_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private final Purchase purchase = Purchase.getInstance();
	private final Answers answers = new Answers();
	private Activity activity;

	interface Call {
		void run() throws Exception;
	}

	private static void assertRejected(String message, Call call) {
		try {
			call.run();
			fail("accepted: " + message);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Before
	public void init() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		purchase.setAppInfo("APP", "KEY");
		purchase.init(activity, answers);
		assertEquals("init 100", answers.next());
	}

	@After
	public void unpaid() {
		f_2.setPaid(false);
		purchase.enableCache(false);
	}

	@Test
	public void initAfterASuccessfulOneFinishesAtOnce() throws Exception {
		purchase.init(activity, answers);
		assertEquals("init 100", answers.queue.poll());
	}

	@Test
	public void orderChecksItsArgumentsAndTakesOneRequestAtATime() throws Exception {
		final String notActivity = "Context Object is null or Context Object is not instance of Activity";
		assertRejected(notActivity, () -> purchase.order(null, "P1", answers));
		assertRejected(notActivity, () -> purchase.order(RuntimeEnvironment.getApplication(), "P1", answers));
		assertRejected("OnPurchaseListener Object is null", () -> purchase.order(activity, "P1", null));
		assertRejected("Paycode is null", () -> purchase.order(activity, " ", answers));
		assertRejected("orderCout must be greater than 0 ", () -> purchase.order(activity, "P1", 0, answers));

		CountDownLatch hold = new CountDownLatch(1);
		purchase.taskHandler.post(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		assertNotNull(purchase.order(activity, "P1", answers));
		assertRejected("Another request is processing", () -> purchase.order(activity, "P1", 2, true, answers));
		hold.countDown();
		assertEquals("billing " + ORDER_UNPAID, answers.next());
	}

	@Test
	public void queryFindsAPaidOrderByPaycodeAndOrderId() throws Exception {
		f_2.setPaid(true);
		String orderId = purchase.order(activity, "Q1", answers);
		assertEquals("billing " + ORDER_OK, answers.next());
		assertEquals(orderId, answers.paydata.get("OrderId"));

		purchase.query(activity, "Q1", orderId, answers);
		assertEquals("query " + QUERY_OK, answers.next());
		purchase.query(activity, "Q1", "another order", answers);
		assertEquals("query " + QUERY_NO_ORDER, answers.next());
		purchase.query(activity, "Q1", answers);
		assertEquals("query " + QUERY_OK, answers.next());
	}

	@Test
	public void theCacheAnswersAPaidPaycodeUntilCleared() throws Exception {
		purchase.enableCache(true);
		f_2.setPaid(true);
		purchase.order(activity, "C1", answers);
		assertEquals("billing " + ORDER_OK, answers.next());
		HashMap paid = answers.paydata;

		f_2.setPaid(false);
		purchase.order(activity, "C1", answers);
		assertEquals("billing " + AUTH_OK, answers.next());
		assertEquals(paid, answers.paydata);

		purchase.clearCache(activity);
		purchase.order(activity, "C1", answers);
		assertEquals("billing " + ORDER_UNPAID, answers.next());
	}

	@Test
	public void factsAndAppInfoChecks() throws Exception {
		assertEquals("1.0-standin", purchase.getSDKVersion(activity));
		assertRejected("invalid app parameter, pls check it", () -> purchase.setAppInfo("APP", " "));
	}
}
