package mm.purchasesdk;

import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A listener that records each answer as "init|billing|query code", keeping the last paydata. */
public class Answers implements OnPurchaseListener {
	final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	volatile HashMap paydata;

	/** The next answer, waiting for it on the SDK's threads. */
	public String next() throws InterruptedException {
		String answer = queue.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", answer);
		return answer;
	}

	public void onInitFinish(int code) {
		queue.add("init " + code);
	}

	public void onBillingFinish(int code, HashMap data) {
		paydata = data;
		queue.add("billing " + code);
	}

	public void onQueryFinish(int code, HashMap data) {
		paydata = data;
		queue.add("query " + code);
	}

	public void onBeforeApply() {
	}

	public void onAfterApply() {
	}

	public void onBeforeDownload() {
	}

	public void onAfterDownload() {
	}
}
