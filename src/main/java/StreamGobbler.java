/*
 * Runs as a thread that reads a stream to its end, gathering every line into one string that other
 * threads poll via getResult and isReady; volatile fields make the latest values visible.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamGobbler extends Thread {
    private InputStream is;
    private String type;
    private volatile String result = "";
    private volatile boolean readyFlag = false;
    
    StreamGobbler(InputStream is, String type) {
        this.is = is;
        this.type = type;
    }
    
    @Override
    public void run() {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Each line adds a leading newline, so type "out" and line "ok" give "\nout> ok".
                result = result + "\n" + type + "> " + line;
            }
            readyFlag = true;
        } catch (Exception e) {
            result = result + "\nTrouble in StreamGobbler@run : " + e;
        }
    }
    
    public String getResult() {
        return result;
    }
    
    public boolean isReady() {
        return readyFlag;
    }
}
