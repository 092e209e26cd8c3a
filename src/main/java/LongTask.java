import java.lang.reflect.Method;

//---------------------------------------------------------------------------
// Runs the steps töö(0), töö(1), ... of the job class named in rakendaja on
// a worker thread. A step answers "<n>%<text>": n < 100 adds n to the
// progress, n >= 100 ends the job (101 done, 100 failed).
//---------------------------------------------------------------------------
class LongTask {
	static String rakendaja;
	volatile int percent = 0;
	volatile boolean done = false;
	private StringBuffer news = new StringBuffer();

	void go() {
		new Thread() {
			public void run() {
				try {
					Method m = Class.forName(rakendaja).getMethod("töö", int.class);
					for (int step = 0; step < 50 && !done; step++) {
						String r = (String) m.invoke(null, step);
						int i = r.indexOf('%');
						if (i < 0) break;                   // "": past the last step
						int n = Integer.parseInt(r.substring(0, i));
						add(r.substring(i + 1));
						if (n >= 100) done = true;
						else percent = Math.min(100, percent + n);
					}
				} catch (Exception e) {
					add("\nFAILED: " + e);
				}
				percent = 100;
				done = true;
			}
		}.start();
	}

	private synchronized void add(String s) {
		news.append(s);
	}

	// the texts added since the last call
	synchronized String news() {
		String s = news.toString();
		news.setLength(0);
		return s;
	}
}
