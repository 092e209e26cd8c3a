/*
 * Starts a timer that, every given number of minutes and first after one full period, prints a
 * notice and calls ActionController.findForAutoSaveFrames.
 */
import java.util.Timer;
import java.util.TimerTask;

public class AutoSave
	{
		Timer timer;

		public AutoSave(int minutes)
			{
			timer= new Timer();
			timer.schedule(new RemindTask(), minutes*1000*60, minutes*1000*60);
			}
		class RemindTask extends TimerTask
			{
			public void run()
				{
					System.out.println("Time for auto save!!!");
					ActionController.findForAutoSaveFrames();
				}
			}
	}
