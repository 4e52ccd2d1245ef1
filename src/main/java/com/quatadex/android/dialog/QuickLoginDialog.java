/*
 * Lists the users from an identify response. Tapping one, or a saved last username that matches
 * one when the dialog is shown, logs in as that user with no password. Logging in hides the list
 * and shows a progress row for the chosen user under a progress subheader. saveState records the
 * list scroll position and the chosen user's token, and restoreState restores the scroll and, when
 * a token is present, shows progress for that user again. setIdentifyResponse must run before
 * show, because it creates the adapter that show attaches.
 */
package com.quatadex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatadex.android.QuataDexRuntime;
import com.quatadex.android.R;
import com.quatadex.android.common.UserInfo2;
import com.quatadex.android.config.AppConfig;
import com.quatadex.android.protocol.identify.IdentifyResponse;
import com.quatadex.android.ui.UserListAdapter;
import com.quatadex.android.ui.UserListAdapterRow;
import com.quatadex.android.ui.util.LoginFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewConstructor")
public class QuickLoginDialog extends IdentifyDialog implements AdapterView.OnItemClickListener {
    ListView userList;
    UserListAdapter userAdapter;
    /**
     * Replaced in setIdentifyResponse by the response's list, which also backs the adapter.
     * onItemClick indexes it by list position.
     */
    List users = new ArrayList();
    UserInfo2 selectedUser = null;
    UserListAdapterRow progressRow;
    TextView subheader;
    LoginFlow loginFlow = new LoginFlow();
    LinearLayout progressContainer;

    public QuickLoginDialog(Context context) {
        super(context, R.layout.quatadex_login_quick);
    }

    @Override
    public void setIdentifyResponse(IdentifyResponse identifyResponse) {
        super.setIdentifyResponse(identifyResponse);
        users = identifyResponse.getUsers();
        userAdapter = new UserListAdapter(getContext(), users);
    }

    /**
     * Case-insensitive match on the config's last username, so "qa_user" matches "QA_User". The
     * first match wins. A null list, an empty saved name or no match returns null.
     */
    UserInfo2 findSavedUser(List users) {
        UserInfo2 user = null;
        if (users != null) {
            AppConfig config = QuataDexRuntime.config;
            if (!TextUtils.isEmpty(config.getLastUsername())) {
                for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
                    UserInfo2 testedUser = (UserInfo2) iterator.next();
                    if (config.getLastUsername().compareToIgnoreCase(testedUser.getUsername()) == 0) {
                        user = testedUser;
                        break;
                    }
                }
            }
        }
        return user;
    }

    @Override
    public void show() {
        super.show();
        userList = (ListView) findViewById(R.id.quatadex_login_users_list);
        userList.setAdapter(userAdapter);
        userList.setOnItemClickListener(this);
        UserInfo2 user;
        // A matching saved user is logged in straight away on show, without a tap.
        if ((user = findSavedUser(users)) != null) {
            loginAs(user);
        }

    }

    @Override
    protected void restoreState(Bundle state) {
        super.restoreState(state);
        // Keys written by saveState. A missing key reads as 0.
        int top = state.getInt("top");
        int firstVisible = state.getInt("lastposition");
        userList.setSelectionFromTop(firstVisible, top);
        String userToken = state.getString("user");
        if (userToken != null) {
            selectedUser = UserInfo2.fromString(userToken);
            showProgress(selectedUser);
        }
    }

    @Override
    void loginAs(UserInfo2 user) {
        showProgress(user);
        loginFlow.start();
        super.loginAs(user);
    }

    void showProgress(UserInfo2 user) {
        selectedUser = user;
        // The views are looked up here as well as in show, because this method can also be reached
        // from restoreState.
        userList = (ListView) findViewById(R.id.quatadex_login_users_list);
        userList.setVisibility(View.GONE);
        progressRow = (UserListAdapterRow) findViewById(R.id.quatadex_login_progress_user);
        progressRow.setUser(user);
        progressContainer = (LinearLayout) findViewById(R.id.quatadex_login_progress_container);
        progressContainer.setVisibility(View.VISIBLE);
        subheader = (TextView) findViewById(R.id.quatadex_header_quick_subheader);
        subheader.setText(R.string.quatadex_login_progress);
    }


    @Override
    protected Bundle saveState() {
        // The base class returns a new empty Bundle, so only the keys below are saved.
        Bundle b = super.saveState();
        b.putInt("lastposition", userList.getFirstVisiblePosition());
        View v = userList.getChildAt(0);
        // The pixel offset of the first visible child is kept so the scroll can be restored
        // exactly. It is 0 when the list has no children.
        b.putInt("top", (v == null) ? 0 : v.getTop());
        if (selectedUser != null) {
            b.putString("user", selectedUser.getToken().toString());
        }
        return b;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        loginAs((UserInfo2) users.get(position));
    }
}
