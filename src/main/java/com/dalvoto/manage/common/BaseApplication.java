package com.dalvoto.manage.common;

import android.app.Application;
import android.content.Context;

import com.dalvoto.manage.util.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The application: holds the server address setting (ip, read at start from the address the
 * login screen saved) and the flags that screens hand each other, and stores objects in the
 * app's files.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Server address such as "http://host:port"; HttpManager builds its URLs from it. */
    public static String ip = "";
    public static boolean setIP;
    public static boolean isLoginPage;

    public static boolean isEditData;
    public static boolean isPerson;
    public static boolean isSFieldWorkPage;
    public static boolean isCoreTalentPage;
    public static boolean isResignEmployeePage;
    public static boolean isGroupPersonnelPage;
    public static boolean isApproveFormCostDetailPage;
    public static boolean isApproveFormTravelCostDetialPage;
    public static boolean isBorrowMoneyProcessDetailPage;
    public static boolean isMeetingProcessDetailPage;
    public static boolean isVehicleProcessDetailPage;
    public static boolean isReceiveDraftProcessDetailPage;
    public static boolean isOfficialDocumentProcessDetailPage;
    public static boolean isTaskStatisticPage;
    public static boolean isFaWenSelectTime;
    public static boolean isShouWenSelectTime;
    public static boolean isMyMeetingPage;
    public static boolean isMeetingRoomViewPage;
    public static boolean isMyVehiclePage;
    public static boolean isVehicleViewPage;
    public static String isMeetingApply = "0";
    public static String isCarApply = "0";
    public static String companyId = "";
    public static String companyName = "";
    public static String startDate = "";
    public static String endDate = "";
    public static String LocationType = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ip = SPUtils.getIpString("ip", "");
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** Writes the object to the app's file of that name. */
    public boolean saveObject(Serializable object, String file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getFilesDir(), file)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object stored under that name, or null when there is none. */
    public Serializable readObject(String file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(getFilesDir(), file)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
