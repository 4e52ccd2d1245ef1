/*
 * App-specific chat manager on top of ChatSdkBase. It supplies the model, settings and model
 * callback, registers an incoming-call receiver and event listeners during setup, and opens
 * MainActivity on conflict or account removal. It keeps a list of chat activities that
 * ChatEventListener checks to decide whether new messages go to the SDK message handler. Contacts
 * and robot users are loaded lazily from IrredkeyChatModel once a user is logged in, and logout
 * ends any call before delegating to the base class.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.example.smartlinklib.MainActivity;
import com.obbetia.irredkey.activity.chat.applib.controller.ChatSdkBase;
import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkModel;
import com.obbetia.irredkey.activity.chat.applib.model.ChatSdkSettings;
import com.obbetia.irredkey.activity.chat.domain.RobotUser;
import com.obbetia.irredkey.activity.chat.domain.User;
import com.obbetia.irredkey.activity.chat.receiver.CallReceiver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IrredkeyChatManager extends ChatSdkBase {
    private Map<String, RobotUser> robotUsers;
    Map<String, User> users;
    /**
     * Most recently added activity first; an empty list tells ChatEventListener that no chat
     * screen is registered.
     */
    List<Activity> activities;
    private CallReceiver callReceiver;
    protected EMEventListener eventListener = null;
    private ChatUserHelper chatHelper;

    public IrredkeyChatManager() {
        this.activities = new ArrayList<Activity>();
    }

    @Override
    public ChatSdkSettings getSettings() {
        // Returns the data store cast to IrredkeyChatModel, the type that createSettings builds.
        return this.getDataStore();
    }

    public void addActivity(Activity activity) {
        // Duplicates are ignored; a new activity goes to index 0, so the list reads newest first.
        if (!this.activities.contains(activity)) {
            this.activities.add(0, activity);
        }
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    @Override
    public synchronized boolean init(Context context) {
        // The chat helper is initialised only when the base initialisation succeeds; otherwise
        // false is returned and nothing else runs.
        if (super.init(context)) {
            this.getChatHelper().init(context);
            EMChatManager.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
            return true;
        }
        return false;
    }

    @Override
    protected void reset() {
        super.reset();
        // After the base reset, the SDK's chatroom option is set again from the stored owner-leave
        // preference.
        EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(this.getDataStore().isOwnerLeaveAllowed());
    }

    @Override
    protected void setup() {
        super.setup();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // The receiver object is created once and reused across setup calls.
        if (this.callReceiver == null) {
            this.callReceiver = new CallReceiver();
        }
        this.context.registerReceiver(this.callReceiver, intentFilter);
        this.registerListeners();
    }

    protected void registerListeners() {
        // Each call creates and stores a new ChatEventListener, and it also adds a
        // ChatRoomChangeListener bound to this manager.
        this.eventListener = new ChatEventListener(this);
    	EMChatManager.getInstance().registerEventListener(this.eventListener);
        EMChatManager.getInstance().addChatRoomChangeListener(new ChatRoomChangeListener(this));
    }

    @Override
    protected ChatSdkModel.ChatSdkModelCallback createModelCallback() {
        return new com.obbetia.irredkey.activity.chat.ChatModelImpl(this);
    }

    @Override
    protected void onConflict() {
        Intent intent = new Intent(this.context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        this.context.startActivity(intent);
    }

    @Override
    protected void onAccountRemoved() {
        // Identical launch to onConflict except for the extra it sets.
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        this.context.startActivity(intent);
    }

    @Override
    protected ChatSdkSettings createSettings() {
        return new IrredkeyChatModel(this.context);
    }

    @Override
    public ChatSdkModel createModel() {
        return new ChatSdkImpl(this);
    }

    public IrredkeyChatModel getDataStore() {
        return (IrredkeyChatModel) this.dataStore;
    }

    /**
     * users is filled once after login and then cached.
     */
    public Map<String, User> getUsers() {
        // Returns null while nobody is logged in and no map has been set through setUsers.
        if (this.getLoginUser() != null && this.users == null) {
            this.users = this.getDataStore().getContacts();
        }
        return this.users;
    }

    public Map<String, RobotUser> getRobotUsers() {
        // Follows the same rule as getUsers: loaded once from the data store after login,
        // otherwise whatever setRobotUsers stored.
        if (this.getLoginUser() != null && this.robotUsers == null) {
            this.robotUsers = this.getDataStore().getRobotUsers();
        }
        return this.robotUsers;
    }


    public boolean isChoiceMessage(EMMessage message) {
        // True only when the msgtype JSON attribute exists and has a choice key; a missing or
        // unparsable attribute throws, and the catch turns that into false.
        try {
            JSONObject msgType = message.getJSONObjectAttribute("msgtype");
            if (!msgType.has("choice")) return false;
            return true;
        } catch (Exception e) {}
        return false;
    }


    public void setRobotUsers(Map<String, RobotUser> robotUsers) {
        this.robotUsers = robotUsers;
    }

    public void setUsers(Map<String, User> users) {
        this.users = users;
    }

    @Override
    public void logout(boolean unbindDevice, EMCallBack callback) {
        // Any ongoing call is ended before the base logout, and the caller's callback is wrapped
        // in LogoutCallback.
        this.endCall();
        super.logout(unbindDevice, new LogoutCallback(this, callback));
    }

    void endCall() {
        try {
            // Exceptions from endCall are printed and swallowed, so logout still proceeds.
            EMChatManager.getInstance().endCall();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ChatUserHelper getChatHelper(){
        // Created on first use; init reaches the helper through this getter before initialising
        // it.
        if(chatHelper == null){
            chatHelper = new ChatUserHelper();
        }

        return chatHelper;
    }
}
