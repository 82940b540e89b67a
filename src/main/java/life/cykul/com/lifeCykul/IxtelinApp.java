/*
 * Application class that sets the default pull-to-refresh header, starts the imported SDK and a
 * Firebase reference, then observes whole-process foreground and background changes. Each change,
 * once SplashScreen.rideridds is set, reads that rider's CheckInList node once and, if it exists,
 * writes its status as "0" on foreground or "-1" on background. onCreate must run before any
 * lifecycle callback, since check relies on database and roomlistref, which it assigns.
 */
package life.cykul.com.lifeCykul;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Map;

import life.cykul.com.lifeCykul.homeScreenNew.HomeScreenV2;

public class IxtelinApp extends Application implements LifecycleObserver {


    FirebaseDatabase database;
    DatabaseReference roomlistref, platerRef;

    static {
        // A static block runs when the class loads, before any SmartRefreshLayout exists, so every
        // layout without its own header gets a ClassicsHeader tinted with the primary colour and
        // white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IxtelinSDK.initialize("YOUR_IXTELIN_APP_ID", getApplicationContext());
        database = FirebaseDatabase.getInstance();
        roomlistref = database.getReference("CheckInList/");

        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops, so single screen changes do not trigger writes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        if (SplashScreen.rideridds != null)
            check("-1");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if (SplashScreen.rideridds != null)
            check("0");
    }


    /**
     * Only "0" and "-1" lead to a write; any other value reads the node and does nothing.
     */
    public void check(final String newone) {
        roomlistref.child(SplashScreen.rideridds).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Map<String, String> map = (Map<String, String>) dataSnapshot.getValue();
                // A missing node reads as null, so status is written only for riders already
                // listed under CheckInList and no new entry is created.
                if (map != null) {
                    if (newone.equals("0")) {
                        // platerRef is a shared field reassigned on each callback, always to the
                        // same path built from the current rider id.
                        platerRef = database.getReference("CheckInList/" + SplashScreen.rideridds);
                        platerRef.child("status").setValue("0");
                    } else if (newone.equals("-1")) {
                        platerRef = database.getReference("CheckInList/" + SplashScreen.rideridds);
                        platerRef.child("status").setValue("-1");
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Schedules the home screen about 100 ms ahead on the wall clock, then ends the process, so
     * the app reopens at HomeScreenV2.
     */
    private void handleUncaughtException(Thread thread, Throwable e) {
        Intent intent = new Intent(this, HomeScreenV2.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

        // Restart the home screen shortly after the process exits
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device; the launch fires when the device is next awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(0);
    }
}
