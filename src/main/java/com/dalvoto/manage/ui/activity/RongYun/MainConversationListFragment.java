package com.dalvoto.manage.ui.activity.RongYun;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoto.manage.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 主页的即时通讯页：内嵌融云的会话列表
 */
public class MainConversationListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_conversation_list, container, false);
        // The list is added once; after a recreation the child fragment manager restores it.
        if (getChildFragmentManager().findFragmentById(R.id.conversation_list_fl) == null) {
            ConversationListFragment fragment = new ConversationListFragment();
            // getActivity() is non-null here, because onCreateView runs only while the fragment is
            // attached.
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                    .build();
            fragment.setUri(uri);
            // replace leaves only this list in conversation_list_fl. commit is asynchronous, so
            // the child is attached after onCreateView returns.
            getChildFragmentManager().beginTransaction().replace(R.id.conversation_list_fl, fragment).commit();
        }
        return view;
    }
}
