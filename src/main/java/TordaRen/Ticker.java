package TordaRen;

/**
 * Calls trigger.tick() once every period milliseconds, on its own thread, from start() until
 * stop(). The period is read again after each tick, so a period set inside tick() is the wait
 * until the next one.
 */
class Ticker implements Runnable {
	private int iPeriod;
	private Trigger trigger;
	private Thread thread = null;

	public Ticker(int iPeriod, Trigger trigger) {
		this.iPeriod = iPeriod;
		this.trigger = trigger;
	}

	public synchronized void setPeriod(int iPeriod) {
		this.iPeriod = iPeriod;
	}

	public synchronized void start() {
		if (thread == null) {
			thread = new Thread(this, "Ticker");
			thread.start();
		}
	}

	// A pending tick of a stopped ticker never fires; one already running finishes first.
	public synchronized void stop() {
		thread = null;
		notifyAll();
	}

	public synchronized void run() {
		Thread me = Thread.currentThread();
		while (thread == me) {
			long lDue = System.currentTimeMillis() + iPeriod;
			try {
				for (long lLeft = iPeriod; thread == me && lLeft > 0; lLeft = lDue - System.currentTimeMillis())
					wait(lLeft);
			}
			catch (InterruptedException e) {
				return;
			}
			if (thread == me)
				trigger.tick();
		}
	}
}
