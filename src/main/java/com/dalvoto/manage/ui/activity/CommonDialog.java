/*
 * Full-screen, untitled activity used as a two-button dialog. It shows the message from the
 * launching intent's "title" extra. Either button posts a CheckULineEvb on the default EventBus
 * and then closes the activity: the reset button posts type "1" and the exit button posts type
 * "0". CzyMainActivity subscribes to this event and reacts only to type "0".
 */
package com.dalvoto.manage.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.evenbusBean.CheckULineEvb;

import org.greenrobot.eventbus.EventBus;

public class CommonDialog extends Activity {
    private TextView exit_btn, reset_btn;
    private TextView dialog_context_tv;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the flag
        // change have to stay ahead of the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_dialog);
        title = getIntent().getExtras().getString("title");
        exit_btn = (TextView) findViewById(R.id.dialog_exit_btn);
        reset_btn = (TextView) findViewById(R.id.dialog_reset_btn);
        dialog_context_tv = (TextView) findViewById(R.id.dialog_context_tv);
        // An empty title leaves the text that the layout already sets on the message view.
        if(!title.equals("")){
            dialog_context_tv.setText(title);
        }
        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckULineEvb cb = new CheckULineEvb();
                cb.setType("1");
                // EventBus's default thread mode delivers on the posting thread, so subscribers
                // run here, before finish() closes the dialog.
                EventBus.getDefault().post(cb);
                finish();
            }
        });

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckULineEvb cb = new CheckULineEvb();
                cb.setType("0");
                // Type "0" is the only value that CzyMainActivity acts on: it clears the stored
                // user and moves to LoginActivity about two seconds later.
                EventBus.getDefault().post(cb);
                finish();


            }
        });

    }

}
