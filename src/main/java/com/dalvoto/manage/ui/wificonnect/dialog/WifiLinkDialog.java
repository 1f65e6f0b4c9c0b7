/*
 * Shows dialog_wifi_link with the network name and a password field. Confirm builds a
 * configuration through WifiSupport from the name, the typed password and the cipher type read
 * from capabilities, adds the network, and closes the dialog. Cancel only closes it.
 */
package com.dalvoto.manage.ui.wificonnect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.activity.use.WifiSupport;

/**
 * Asks for the password of a secured network and joins it through WifiManager.
 */
public class WifiLinkDialog extends Dialog {

    private final String name;
    private final String capabilities;

    /**
     * themeResId goes to Dialog as the dialog's theme; name and capabilities are kept for
     * onCreate.
     */
    public WifiLinkDialog(Context context, int themeResId, String name, String capabilities) {
        super(context, themeResId);
        this.name = name;
        this.capabilities = capabilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_link);
        ((TextView) findViewById(R.id.wifi_link_name_tv)).setText(name);
        final EditText password = findViewById(R.id.wifi_link_password_et);
        findViewById(R.id.wifi_link_cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.wifi_link_confirm_btn).setOnClickListener(v -> {
            // The password is read at the moment of the tap. An empty field is passed on as an
            // empty string.
            WifiSupport.addNetWork(WifiSupport.createWifiConfig(name, password.getText().toString(),
                    WifiSupport.getWifiCipher(capabilities)), getContext());
            // The dialog closes right after the add call, whatever that call's result.
            dismiss();
        });
    }
}
