/*
 * Registers four runtime broadcast receivers on the given context: screen and system events,
 * network and Wi-Fi changes, battery and power changes, and package installs or removals. The
 * first three receivers are kept in fields. The package receiver is only a local variable, so no
 * field refers to it after registration.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drabelix.broadcast.AliBroadCastReceiver;

public class ReceiverRegistrar
{
    /**
     * The instance is created eagerly, so getInstance's null check matters only if something sets
     * this field to null.
     */
    public static ReceiverRegistrar instance = new ReceiverRegistrar();
    public SystemEventReceiver screenReceiver;
    public NetworkReceiver networkReceiver;
    public BatteryReceiver batteryReceiver;

    public static ReceiverRegistrar getInstance()
    {
        if (instance == null)
        {
            instance = new ReceiverRegistrar();
        }
        return instance;
    }

    public void registerReceivers(Context context)
    {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction("com.secure.master.SCREEN_OFF");

        // Time ticks and screen on/off are delivered only to receivers registered at runtime, as
        // this one is.
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Priority only decides the delivery order among receivers of ordered broadcasts.
        screenFilter.setPriority(1000);
        screenReceiver = new SystemEventReceiver();
        context.registerReceiver(screenReceiver, screenFilter);

        IntentFilter networkStateFilter = new IntentFilter();
        networkStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        networkStateFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkReceiver();
        context.registerReceiver(networkReceiver, networkStateFilter);

        //充电状态，电池电量改变 广播
        IntentFilter batteryStateFilter = new IntentFilter();
        batteryStateFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryStateFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryStateFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryReceiver = new BatteryReceiver();
        context.registerReceiver(batteryReceiver, batteryStateFilter);

        // 新应用安装状态监听广播
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction("com.samsung.android.provider.filterprovider.INTENT_PACKAGE_REMOVED");
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI. Without this scheme the filter would match
        // none of them.
        packageFilter.addDataScheme("package");
        AliBroadCastReceiver aliBroadCastReceiver = new AliBroadCastReceiver();
        context.registerReceiver(aliBroadCastReceiver, packageFilter);

    }

}
