/**
 * Thread that keeps calling frame.show() until the frame is showing.
 */
class ShowFrame extends Thread
{ AmFrame frame;

  ShowFrame(AmFrame frame)
  { this.frame = frame;
  }

  public void run()
  { do
    { frame.show();
    } while (!frame.isShowing());
  }
}
