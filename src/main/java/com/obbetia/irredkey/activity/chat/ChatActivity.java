/*
 * Runs one conversation screen. onCreate reads store details and the chat type from the launching
 * Intent, then initChat picks the chat id, marks robot peers, loads the stored conversation and
 * binds the message adapter; chat rooms instead start the join in joinChatRoom and skip that
 * loading. Sending text or images adds an EMMessage to the shared conversation field and refreshes
 * the adapter. onEvent is registered in onResume and unregistered in onStop, and it redraws the
 * list for incoming messages and receipts. Camera, gallery, message-menu and paste results all
 * come back through onActivityResult, which routes them by request code.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.PathUtil;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.StoreDetailActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.chat.adapter.ChatMessageAdapter;
import com.obbetia.irredkey.activity.chat.applib.controller.ChatSdkBase;
import com.obbetia.irredkey.activity.chat.utils.ImagePathUtils;
import com.obbetia.irredkey.activity.chat.utils.SdCardUtils;
import com.obbetia.irredkey.activity.chat.domain.RobotUser;
import com.obbetia.irredkey.activity.chat.widget.PasteEditText;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActionBarActivity implements OnClickListener, EMEventListener {
	/**
	 * Request code whose RESULT_OK reply clears the whole conversation for chatId and refreshes
	 * the list.
	 */
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	// 相机
	private final static int CAMERA_RESULT = 18;

	private InputMethodManager inputMethodManager;
	/**
	 * Peer user id for single chat, or the group or room id otherwise; incoming events and
	 * notification Intents are matched against it.
	 */
	String chatId;
	private LinearLayout moreContainer;
	RelativeLayout inputLayout;
	ChatMessageAdapter adapter;
	/**
	 * Null until loadConversation runs, which initChat skips for chat rooms.
	 */
	EMConversation conversation;
	private ClipboardManager clipboardManager;
	private PasteEditText inputEditText;
	/**
	 * File the camera writes to; onActivityResult reads the photo from this field, not from the
	 * result Intent.
	 */
	private File cameraFile;

	View moreView;

	/**
	 * 1 for single chat, which is also the default when the Intent has no extra, 2 for group chat,
	 * and any other value for a chat room; the code tests 3 for the room case.
	 */
	int chatType;
	public EMChatRoom chatRoom;
	/**
	 * True when the single-chat peer is in the robot user map; every outgoing text or image then
	 * carries the em_robot_message attribute.
	 */
	public boolean isRobot;
	boolean isLoading;
	private Context context;

	private String storeCode;
	private String myAddress;
	ListView messageList;
	//下拉刷新组件
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Page size for reading older messages from the database when memory holds fewer than this
	 * many.
	 */
	private final int pageSize = 20;
	boolean autoScroll = true;
	/**
	 * Kept so the listener can be removed before a replacement is added, and again in onDestroy.
	 */
	private RoomChangeHandler roomChangeHandler;

	/**
	 * Coordinates from the launching Intent, forwarded unchanged to the store detail screen; 0
	 * when absent.
	 */
	public double latitude = 0, longitude = 0; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfoCenter mInfoCenter = UserInfoCenter.getInstance();
		MyApplication.applyScreenOrientation(this);

		// Without chat credentials only a toast is shown: no layout is set and initViews and
		// initChat never run, so every view field stays null.
		if (TextUtils.isEmpty(mInfoCenter.hx_account) || TextUtils.isEmpty(mInfoCenter.hx_passwd) ) {
			ToastUtils.showGlobalShort("即时通信服务开启失败~");
		} else {
			disableCompatibleFitSystemWindow();
			setContentView(R.layout.activity_chat);
			this.context = this;
			setTitle(getString(R.string.chat_shopowner_title));
			Intent intent = getIntent();
			this.storeCode = intent.getStringExtra("storeCode");
			// The store detail button appears only when a store code was passed;
			// onRightButtonClicked checks the same condition.
			if(!BeanUtils.isEmpty(this.storeCode)){
				setRightButton(getString(R.string.store_detail_title));
			}
			// A non-empty storeName replaces the default title set above.
			if(!BeanUtils.isEmpty(getIntent().getStringExtra("storeName"))){
				setTitle(getIntent().getStringExtra("storeName"));
			}
			this.myAddress = intent.getStringExtra("myAddress");
			this.latitude = intent.getDoubleExtra("latitude", 0);
			this.longitude = intent.getDoubleExtra("longitude", 0);

			// initViews must run first, because initChat and initAdapter use messageList and the
			// other views it finds.
			initViews();
			initChat();
		}
	}

	@Override
	public void onRightButtonClicked(View v) {
		super.onRightButtonClicked(v);
		// Opens store details with the same store code, address and coordinates this screen was
		// started with; without a store code the click does nothing.
		if(!BeanUtils.isEmpty(this.storeCode)){
			Bundle bundle = new Bundle();
			bundle.putString("storeCode", this.storeCode);
			bundle.putString("myAddress", this.myAddress);
			bundle.putDouble("latitude", this.latitude);
			bundle.putDouble("longitude", this.longitude);
			UIHelper.forwardTargetActivity(context, StoreDetailActivity.class, bundle, false);
		}
	}

	protected void initViews() {
		messageList = (ListView) findViewById(R.id.list);
		inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
		inputLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		moreContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		moreView = findViewById(R.id.more);
		
		// Request initial focus
		inputLayout.requestFocus();
		// The focus listener is given this activity and swaps inputLayout's background as the
		// field gains or loses focus.
		inputEditText.setOnFocusChangeListener(new InputBarFocusListener(this));
		inputEditText.setOnClickListener(new InputBarClickListener(this));

		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.chat_swipe_layout);
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Pull-to-refresh handling lives in PullRefreshListener, which is given this activity.
		swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	private void initChat() {
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A missing chatType defaults to 1, single chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 1) { // 单聊
			// it's single chat
			chatId = getIntent().getStringExtra("userId");
			// The robot map comes from the chat manager singleton cast to IrredkeyChatManager; a
			// null map or an unknown id leaves isRobot false.
			Map<String, RobotUser> m = ((IrredkeyChatManager)ChatSdkBase.getInstance()).getRobotUsers();
			if (m != null && m.containsKey(chatId)) {
				isRobot = true;
			}

		} else { 
			if (chatType == 2) { //群聊
				chatId = getIntent().getStringExtra("groupId");
			} else { // 聊天室
				// Any chatType other than 1 or 2 is treated as a chat room: the id still comes
				// from the groupId extra, and the join starts at once.
				chatId = getIntent().getStringExtra("groupId");
				joinChatRoom();
			}
		}
		// Chat rooms skip loading here. joinChatRoom has started the join and handed the rest to
		// its callback.
		if (chatType != 3) {
			loadConversation();
			initAdapter();
			// A forward_msg_id extra makes the screen resend that stored message into this
			// conversation right after loading.
			String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
			if (forward_msg_id != null) {
				// 发送过来的消息
				forwardMessage(forward_msg_id);
			}
		}
	}
	
	/**
	 * Shows the extra-actions panel and its button container together, hiding the keyboard first,
	 * or hides both; only GONE counts as hidden, so an INVISIBLE panel is hidden again rather than
	 * shown.
	 */
	public void toggleMore(View v) {
		if (moreView.getVisibility() == View.GONE) {
			hideKeyboard();
			moreView.setVisibility(View.VISIBLE);
			moreContainer.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
			moreContainer.setVisibility(View.GONE);
		}

	}

	// 加载会话
	protected void loadConversation() {
		// 根据聊天人的EMChatManager user id获取会话id
		if (chatType == 1) {
			conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversationType.Chat);
		} else if (chatType == 2) {
			conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversationType.GroupChat);
		} else if (chatType == 3) {
			// 获取聊天室会话
			conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversationType.ChatRoom);
		}
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// Older messages are read only when memory holds fewer than the total and fewer than
		// pageSize: with 5 of 50 loaded, 5 < 50 and 5 < 20, so 20 more are read before the oldest
		// loaded id, while 20 loaded skips the read.
		List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
			// With nothing in memory msgId stays null and is passed on as the starting point of
			// the database read.
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			if (chatType == 1) {
				conversation.loadMoreMsgFromDB(msgId, pageSize);
			} else {
				conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
			}
		}
		// The room change listener is replaced on every call and removed in onDestroy.
		if (roomChangeHandler != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(roomChangeHandler);
		}
		roomChangeHandler = new RoomChangeHandler(this);
		EMChatManager.getInstance().addChatRoomChangeListener(roomChangeHandler);
	}

	/**
	 * 初始化适配器
	 */
	protected void initAdapter() {
		// The adapter is built from the chat id, the chat type and the imAvatar extra;
		// refreshSelectLast then shows the list at its newest message.
		adapter = new ChatMessageAdapter(this, chatId, chatType, getIntent().getStringExtra("imAvatar"));
		messageList.setAdapter(adapter);
		messageList.setOnScrollListener(new ScrollListener());
		// 显示消息
		adapter.refreshSelectLast();

		// Touches on the list go to ChatTouchListener, which is given this activity.
		messageList.setOnTouchListener(new ChatTouchListener(this));

	}

	// 消息列表滑动监听类
	private class ScrollListener implements OnScrollListener {
		/**
		 * Both callbacks are empty, so scrolling the list by itself loads no older messages.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * 加入房间
	 */
	protected void joinChatRoom() {
		// The blocking progress dialog is passed to JoinRoomCallback with this activity; it is not
		// dismissed here.
		ProgressDialog pd = ProgressDialog.show(this, "", "Joining......");
		EMChatManager.getInstance().joinChatRoom(chatId, new JoinRoomCallback(this, pd));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 7 from any child screen closes this one and reports RESULT_OK to its caller,
		// before any request code is checked.
		if (resultCode == 7) {
			setResult(RESULT_OK);
			finish();
			return;
		}

		// Request 3 returns a menu choice for the message at the position extra: result 1 copies
		// its text to the clipboard, result 2 removes it from the conversation.
		if (requestCode == 3) {
			EMMessage selectedMsg;
			switch (resultCode) {
			case 1: // 复制消息
				selectedMsg = adapter.getMessage(data.getIntExtra("position", -1));
				// The cast requires the chosen message to have a text body.
				clipboardManager.setText(((TextMessageBody) selectedMsg.getBody()).getMessage());
				break;
			case 2: // 删除消息
				selectedMsg = adapter.getMessage(data.getIntExtra("position", -1));
				conversation.removeMessage(selectedMsg.getMsgId());
				// After deleting, the list seeks to the entry above: deleting position 5 refreshes
				// and seeks to 4.
				adapter.refreshSeekTo(data.getIntExtra("position", adapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}

		// The remaining branches need RESULT_OK and are tested in order, so the first matching
		// condition wins.
		if (resultCode == RESULT_OK) { 
			if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
				// 清空会话
				EMChatManager.getInstance().clearConversation(chatId);
				adapter.refresh();
			} else if (requestCode == CAMERA_RESULT) { // 发送照片
				if (cameraFile != null && cameraFile.exists())
					sendImageMessage(cameraFile.getAbsolutePath());
			} else if (requestCode == 19) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendImageFromUri(selectedImage);
					}
				}
			} else if (requestCode == 11) {
				if (!TextUtils.isEmpty(clipboardManager.getText())) {
					String pasteText = clipboardManager.getText().toString();
					if (pasteText.startsWith("EASEMOBIMG")) {
						sendImageMessage(pasteText.replace("EASEMOBIMG", ""));
					}
				}
			} else if (conversation.getMsgCount() > 0) {
				adapter.refresh();
				setResult(RESULT_OK);

			} else if (requestCode == 21) {
				adapter.refresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The send, camera and gallery buttons are told apart by view id; other ids are ignored.
		if (id == R.id.btn_send) {
			sendTextMessage(inputEditText.getText().toString());
		} else if (id == R.id.btn_take_picture) {
			takePicture();
		} else if (id == R.id.btn_picture) {
			pickImage();
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();

			String username = null;
			// Group and room messages are addressed to the group or room id, so getTo names the
			// conversation; single-chat messages are named by their sender.
			if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
				username = message.getTo();
			} else {
				username = message.getFrom();
			}
			// Tracking runs for every new message, whether or not it belongs to this conversation.
			EventTracker.trackEnterApp(context, username);

			// 如果是当前会话的消息，刷新聊天页面
			if (username.equals(getChatId()) || username.toLowerCase(Locale.getDefault())
					.equals(getChatId().toLowerCase(Locale.getDefault()))) {
				// The id matches exactly or ignoring case in the default locale, so user Abc
				// matches chat id abc; a match redraws the list and uses the in-chat notification
				// instead of a new-message one.
				refreshMessages();
				ChatSdkBase.getInstance().getNotifier().notifyCurrentChatMessage(message);
			} else {
				ChatSdkBase.getInstance().getNotifier().notifyNewMessage(message);
			}
			break;
		// Delivery receipts, read receipts and offline-message events only redraw message status;
		// the message taken from the event is not used further.
		case EventDeliveryAck:
			message = (EMMessage) event.getData();
			refreshMessageStatus();
			break;
		case EventReadAck:
			message = (EMMessage) event.getData();
			refreshMessageStatus();
			break;
		case EventOfflineMessage:
			refreshMessageStatus();
			break;
		default:
			break;
		}

	}
	
	private void refreshMessages() {
		// The refresh is posted through runOnUiThread so the list changes on the UI thread
		// whatever thread delivered the event; before initAdapter runs, as during a room join,
		// nothing happens.
		if (adapter != null) {
			runOnUiThread(new AdapterRefreshRunnable(this));
		}
	}

	private void refreshMessageStatus() {
		// Same guard and posting as refreshMessages, but with AdapterUpdateRunnable.
		if (adapter != null) {
			runOnUiThread(new AdapterUpdateRunnable(this));
		}

	}

	public String getChatId() {
		return chatId;
	}

	public ListView getMessageList() {
		return messageList;
	}

	/**
	 * 照相获取图片
	 */
	public void takePicture() {
		// Without external storage the user gets a toast and no camera is started.
		if (!SdCardUtils.isSdcardExist()) {
			ToastUtils.showGlobalShort(getString(R.string.sd_card_does_not_exist));
			return;
		}
		String account = UserInfoCenter.getInstance().hx_account;

		// The file name is the chat account, then the current time in milliseconds, then .jpg,
		// which keeps successive shots distinct; with an empty account nothing happens.
		if(!TextUtils.isEmpty(account)){
			cameraFile = new File(PathUtil.getInstance().getImagePath(),
					account + System.currentTimeMillis() + ".jpg");
			// Parent folders are created first because the camera app writes straight to the path
			// given in EXTRA_OUTPUT.
			cameraFile.getParentFile().mkdirs();
			startActivityForResult(
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
							MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
					CAMERA_RESULT);
		}

	}

	/**
	 * 从图库获取图片
	 */
	public void pickImage() {
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 19);
	}

	/**
	 * 发送文本消息
	 * 
	 * @param content
	 *            message content
	 */
	public void sendTextMessage(String content) {
		// Empty text sends nothing and leaves the input unchanged.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			// Group and room messages get their chat type set; chatType 1 keeps the type the
			// message was created with.
			if (chatType == 2) { // 群聊默认
				message.setChatType(ChatType.GroupChat);
			} else if (chatType == 3) { // 聊天室
				message.setChatType(ChatType.ChatRoom);
			}
			if (isRobot) {
				message.setAttribute("em_robot_message", true);
			}
			message.addBody(new TextMessageBody(content));
			message.setReceipt(chatId);
			// The message is added to the in-memory conversation, then the list is redrawn at its
			// end and the input cleared.
			conversation.addMessage(message);
			adapter.refreshSelectLast();
			inputEditText.setText("");
			// RESULT_OK tells the caller that a message was sent from this screen.
			setResult(RESULT_OK);

		}
	}
	
	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendImageMessage(String filePath) {
		String to = chatId;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == 2) { // 群聊
			message.setChatType(ChatType.GroupChat);
		} else if (chatType == 3) {
			message.setChatType(ChatType.ChatRoom);
		}
		message.setReceipt(to);
		// The path is not checked here; callers test that the file exists where they can.
		message.addBody(new ImageMessageBody(new File(filePath)));
		if (isRobot) {
			message.setAttribute("em_robot_message", true);
		}
		conversation.addMessage(message);

		// Rebinds the adapter to the list before redrawing at the last row.
		messageList.setAdapter(adapter);
		adapter.refreshSelectLast();
		setResult(RESULT_OK);

	}

	/**
	 * 根据图库图片uri发送图片
	 * 
	 * @param selectedImage
	 */
	private void sendImageFromUri(Uri selectedImage) {
		// Asks the content resolver for the DATA column, the file path behind a media Uri.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
		String notFoundText = getString(R.string.cant_find_pictures);
		if (cursor != null) {
			// Only the first row is read; a null path or the text null shows a centred not-found
			// toast and sends nothing.
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendImageMessage(picturePath);
		} else {
			// With no cursor, the Uri path itself is treated as a file path, which must exist for
			// the image to be sent.
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}
			sendImageMessage(file.getAbsolutePath());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws so messages stored while the screen was hidden appear.
		if (adapter != null)
			adapter.refresh();

		ChatSdkBase.getInstance().getNotifier().reset();

		((IrredkeyChatManager)IrredkeyChatManager.getInstance()).addActivity(this);
		// Event listening lasts from here until onStop, which unregisters it, so each resume is
		// balanced by one stop.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Each time the screen becomes visible the login manager is pointed at it and a login
		// starts; onStop clears the target again.
		ChatLoginManager.getInstance().setTarget(this);
		ChatLoginManager.getInstance().login();

	}

	@Override
	protected void onStop() {
		// Undoes onStart and onResume: the login target is cleared, events are unregistered and
		// the activity is removed from the chat manager.
		ChatLoginManager.getInstance().setTarget(null);

		EMChatManager.getInstance().unregisterEventListener(this);

		((IrredkeyChatManager)IrredkeyChatManager.getInstance()).removeActivity(this);

		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (roomChangeHandler != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(roomChangeHandler);
			// Nulling the field keeps a later loadConversation from removing the listener a second
			// time.
			roomChangeHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		// Does nothing when the window's soft input mode equals STATE_HIDDEN or no view has focus,
		// since hiding needs a focused window token.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		// 注销此事件监听
		EMChatManager.getInstance().unregisterEventListener(this);
		// Events are unregistered before finishing and chat room screens leave the room; onStop
		// unregisters once more later.
		if (chatType == 3) { // 退出聊天室
			// 退出房间
			EMChatManager.getInstance().leaveChatRoom(chatId);
		}
		finish();
	}

	/**
	 * 覆盖手机返回键
	 */
	@Override
	public void onBackPressed() {
		// Back first closes the extra-actions panel; only when the panel is not visible does the
		// screen finish, leaving the room for chat rooms.
		if (moreView != null && moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			if (chatType == 3) {
				// 退出聊天室
				EMChatManager.getInstance().leaveChatRoom(chatId);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 点击notification bar进入聊天页面，保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// An Intent for the same user, compared exactly or ignoring case, keeps this screen; any
		// other user finishes it and starts a fresh one with that Intent, so one chat screen stays
		// open.
		if (chatId.equals(username) || (username != null && chatId.toLowerCase(Locale.getDefault())
				.equals(username.toLowerCase(Locale.getDefault())))){
			super.onNewIntent(intent);

		}else {
			finish();
			startActivity(intent);
		}

	}

	protected void forwardMessage(String forward_msg_id) {
		// The stored message is looked up by id and re-sent here as a new message; only text and
		// image types are handled.
		final EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
		EMMessage.Type type = forward_msg.getType();
		switch (type) {
		case TXT:
			// 获取消息内容，发送消息
			String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
			sendTextMessage(content);
			break;
		case IMAGE:
			// 发送图片 本地图片优先
			String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
			// The local full image is preferred; if that file is gone the thumbnail path is sent
			// instead, and a null local path sends nothing.
			if (filePath != null) {
				File file = new File(filePath);
				if (!file.exists()) {
					// 不存在大图发送缩略图
					filePath = ImagePathUtils.getThumbnailPath(filePath);
				}
				sendImageMessage(filePath);
			}
			break;
		default:
			break;
		}

		// When the source message came from a chat room, that room is left after forwarding.
		if (forward_msg.getChatType() == ChatType.ChatRoom) {
			EMChatManager.getInstance().leaveChatRoom(forward_msg.getTo());
		}
	}

}
