/*
 * Single entry point for the app's voice and video calling through RdsContext. init starts the
 * shared StartupManager and configures RdsContext with location reporting and the ring tones from
 * SoundConfig. The other methods read login and connection state or place calls through
 * RdsContext's services. The enabled flag is a final false constant, so init, checkConnectAndDo
 * and connect return at their first check. isConnected, isLoggedIn and the two call methods never
 * consult that flag.
 */
package f.w.a.l.chat;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.factory.RingFactory;
import com.bravotro.common.core.model.NgnConnectionEvent;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.common.BaseApplication;

import app.util.ConfigStore;
import f.w.a.m.m.StartupManager;

public class CallManager {

    /**
     * Shared instance. The constructor is also public, but every instance works through the same
     * static RdsContext services.
     */
    public  static final CallManager INSTANCE=new CallManager();

    /**
     * A compile-time constant. While it is false, every guarded method returns before touching
     * RdsContext.
     */
    public  final  boolean enabled= false;


    public void init(BaseApplication context)
    {
        if (!enabled)
        {
            return;
        }
        // Creates the shared StartupManager only when none exists, so start always has a target;
        // an existing instance is reused.
        if (StartupManager.instance==null)
        {
            StartupManager.instance=new StartupManager();
        }
        StartupManager.instance.start();
        RdsContext.init(context,new RdsContext.Builder()
                // 开启定位上报
                .enableLocationReport(true)
                // 设置铃声
                .ringFactory(new SoundConfig())
                .isDebug(false));
    }

    /**
     * Invoked synchronously by checkConnectAndDo, and only when the user is already logged in and
     * online.
     */
    public  interface  CallReadyListener{
         void onReady();
    }

    /**
     * Online only when the SIP service reports a connection event that is online; a null event
     * counts as offline.
     */
    public boolean isConnected(){
        NgnConnectionEvent event = RdsContext.getSipService().observableConnection();
        if (event != null) {
           return  event.isOnline();
        }
        return false;
    }

    /**
     * Runs the listener at once when logged in and connected, and a null listener is skipped.
     * Otherwise it passes the stored username, password and callback to connect and never invokes
     * the listener.
     */
    public  void checkConnectAndDo(CallReadyListener listener)
    {
        if (!enabled)
        {
            return;
        }

        if (isLoggedIn() && isConnected()){
            if (listener!=null){
                listener.onReady();
            }
            return;
        }

        app.util.AppUtils.showToast("");
        connect(username,password,callback);



    }

    /**
     * Set by connect and passed back into it by checkConnectAndDo; null until connect has stored
     * them.
     */
    public String username;
    public String password;
    public ConfigStore callback;
    /**
     * Leaves the stored fields untouched when already logged in and online; otherwise it just
     * records the three arguments.
     */
    public void connect(String username, String password, ConfigStore callback)
    {
        if (!enabled)
        {
            return;
        }
        if (isLoggedIn() && isConnected()){
            return;
        }
        this.username=username;
        this.password=password;
        this.callback=callback;


    }

    public  void startAudioCall(String number) {
        // A failed result shows its message as a toast; success is silent.
        NgnResult result = RdsContext.getCallService().makeAudioCall(number);
        if (!result.isSuccess()) {
            NgnToastUtil.show(result.getMessage());
        }
    }

    public  void  startVideoCall(String number)
    {
        NgnResult result = RdsContext.getCallService().makeVideoCall(number);
        if (!result.isSuccess()) {
            NgnToastUtil.show(result.getMessage());
        }
    }
   public  CallManager(){}

   public boolean isLoggedIn()
   {
      return  RdsContext.getLoginServer().isLoginSuccess();
   }
    /**
     * Ring tone source handed to RdsContext.Builder in init; two getters return fixed ids and the
     * other three return 0.
     */
    public static class SoundConfig implements RingFactory {
        @Override
        public int getChannelInSoundId() {
            return 2131755008;
        }

        @Override
        public int getChannelOutSoundId() {
            return 2131755009;
        }

        @Override
        public int getCallInComingSoundId() {
            return 0;
        }

        @Override
        public int getCallOutGoingSoundId() {
            return 0;
        }

        @Override
        public int getNewMessageArrive() {
            return 0;
        }
    }
}
