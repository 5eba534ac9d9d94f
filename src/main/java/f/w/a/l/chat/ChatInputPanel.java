/*
 * Wires a chat screen's input row: the text field, send and record buttons, a voice-mode toggle,
 * and a bottom panel that shows either an emoji grid or a tools area in place of the soft
 * keyboard. The activity builds it with create and the chained setters. The listeners installed by
 * those setters read the other fields when they fire, so every view must be set before the user
 * interacts. Swaps between keyboard and panel follow one pattern: resetInputHeight pins the input
 * area, the keyboard or panel changes, then resetInputWeight restores the weight 200 ms later.
 */
package f.w.a.l.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.im.EmojiAdapter;
import com.zenrira.bririlia.adapter.im.EmojiVpAdapter;
import com.zenrira.bririlia.model.im.EmojiBean;
import com.zenrira.bririlia.model.im.EmojiDao;
import com.zenrira.bririlia.m_chat.view.IndicatorView;
import com.zenrira.bririlia.view.im.RecordButton;

import app.helper.ViewHelper;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ChatInputPanel {
    public Activity activity;

    public EditText editText;

    public Button sendButton;

    public Button recordButton;
    public ImageView emojiToggle;

    public RelativeLayout emojiPanelLayout;
    public LinearLayout toolsLayout;
    public LinearLayout emojiLayout;

    public ImageView voiceToggle;

    public LinearLayout inputLayout;

    public InputMethodManager inputMethod;

    public SharedPreferences preferences;

    public View voiceButton;

    /**
     * Keeps the activity for window measurement and view lookup, and opens the private preferences
     * where getKeyboardHeight caches the keyboard height. No views are attached yet.
     */
    public static ChatInputPanel create(Activity activity)
    {
        ChatInputPanel panel=new ChatInputPanel();
        panel.activity=activity;
        panel.inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        panel.preferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        return  panel;
    }
    /**
     * Needs editText to be set; its window token identifies which keyboard to close.
     */
    public  void  hideKeyboard()
    {
        inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Any nonzero measurement counts as visible.
     */
    public  boolean isKeyboardVisible()
    {
        return getKeyboardHeight()!=0;
    }

    /**
     * Takes the part of the root view hidden below the visible frame and subtracts the navigation
     * bar when one is found. Example: with a root height of 2340 and a 130 px bar, a visible
     * bottom of 2210 gives 130 − 130 = 0, so there is no keyboard. With the keyboard up the bottom
     * drops to 1500, giving 840 − 130 = 710.
     */
    public final int getKeyboardHeight() {

        Rect r = new Rect();
//获取屏幕的可视区域
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
//根视图高度减去可视区域底部
        int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        // 有导航栏就返回一个实际值，没有就是0
        int navigationBarHeight = 0;
        Activity context=activity;
//判断是否存在导航栏
        boolean hasNavigationBar = false;
        // A navigation bar counts as present only when a decor child's resource entry name is
        // navigationBarBackground. Only then is the system dimension navigation_bar_height looked
        // up.
        ViewGroup vp = (ViewGroup) context.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground".equals(context.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    hasNavigationBar = true;
                    break;
                }
            }
        }
//获取导航栏高度
        if (hasNavigationBar) {

            if (context != null) {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                        "android");
                if (resourceId > 0) {
                    navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            }
        }
//如果存在导航栏就减去导航栏高度
        if (hasNavigationBar) {
            heightDiff -=navigationBarHeight;
        }
        //一般高度大于0的话，就是键盘的高度，只是在某些特殊情况下不是
        if (heightDiff > 0) {

            // Only positive heights are stored, so a closed keyboard never overwrites the last
            // known height that showPanelLayout falls back on.
            preferences.edit().putInt("soft_input_height", heightDiff).apply();
        }
        return heightDiff;
    }

    public ChatInputPanel setInputLayout(LinearLayout inputLayout) {
        this.inputLayout = inputLayout;
        return this;
    }

    public ChatInputPanel setToolsLayout(LinearLayout layout)
    {
        this.toolsLayout=layout;
        return  this;
    }

    //延迟恢复输入区域的占比
    public void resetInputWeight()
    {
        // Waits 200 ms so the weight returns only after the keyboard or panel has changed the
        // window size; the existing layout params are modified in place.
        editText.postDelayed(new Runnable() {
        @Override
        public void run() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
            params.weight = 1.0f;
        }
    },200);

    }

    /**
     * Does nothing while the panel is hidden. When asked, it focuses the field and posts
     * ShowKeyboardTask so the keyboard request runs after the focus change.
     */
    public  void  hideEmojiPanel(boolean isShowKeyboard)
    {
        if (emojiPanelLayout.isShown()) {
            emojiPanelLayout.setVisibility(View.GONE);


            if (isShowKeyboard){
                editText.requestFocus();
                editText.post(new ShowKeyboardTask(this));
            }
        }
    }



    /**
     * Pins the input area at its current pixel height with zero weight, so it keeps its size while
     * the keyboard and panel swap; resetInputWeight undoes this.
     */
    public final void resetInputHeight(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        params.height = inputLayout.getHeight();
        params.weight = 0.0F;
    }

    public static void showEmojiLayout(ChatInputPanel panel)
    {
        panel.emojiLayout.setVisibility(View.VISIBLE);
    }
    public static void hideEmojiLayout(ChatInputPanel panel)
    {
        panel.emojiLayout.setVisibility(View.GONE);
    }
    /**
     * Returns the row to text entry: record button hidden, field shown, voice toggle icon
     * switched. Focus and the keyboard are left to the caller.
     */
    public static void  showKeyboardMode(ChatInputPanel panel)
    {

        panel.recordButton.setVisibility(View.GONE);

        panel.editText.setVisibility(View.VISIBLE);
        panel.voiceToggle.setImageResource(2131231245);
    }


    public static void showPanelLayout(ChatInputPanel panel)
    {
        // Measured before hideKeyboard, since afterwards it would read 0. With no keyboard open it
        // uses the cached height, or else 270 dp in pixels: at density 3, 270 × 3 + 0.5 = 810.5,
        // cast to 810.
        int softInputHeight=panel.getKeyboardHeight();
        if (softInputHeight == 0)
        {

            softInputHeight = panel.preferences.getInt("soft_input_height", (int) (270 * panel.activity.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f));

        }

        panel.hideKeyboard();
        // The height goes onto the existing params before the panel is made visible, so the layout
        // pass that shows it uses that height.
        ViewGroup.LayoutParams params = panel.emojiPanelLayout.getLayoutParams();
        params.height = softInputHeight;
        // 设置自定义键盘界面为可见
        panel.emojiPanelLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the tools area and puts the emoji toggle back to its default icon.
     */
    public static void  hideToolsPanel(ChatInputPanel panel)
    {
        panel.toolsLayout.setVisibility(View.GONE);
        panel.emojiToggle.setImageResource(2131231254);



    }


    /**
     * The click handler has three cases. Tools hidden with the emoji grid shown: the content
     * switches to tools and the panel is neither opened nor closed. Tools shown with the grid
     * hidden: an open panel closes and the keyboard returns, and a closed one opens. Any other
     * combination first switches the content to tools, then opens or closes the panel the same
     * way. Opening over a visible keyboard pins the input height first.
     */
    public ChatInputPanel setEmojiToggle(ImageView toggle)
    {
        this.emojiToggle=toggle;
        emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                editText.clearFocus();
               if (!toolsLayout.isShown()) {
                   if (emojiLayout.isShown()) {
                       toolsLayout.setVisibility(View.VISIBLE);
                       emojiToggle.setImageResource(2131231257);
                       hideEmojiLayout(ChatInputPanel.this);
                       showKeyboardMode(ChatInputPanel.this);

                       return ;
                   }
               } else if (toolsLayout.isShown() && !emojiLayout.isShown())
               {
                   emojiToggle.setImageResource(2131231254);
                   if (emojiPanelLayout.isShown()) {
                       resetInputHeight();
                       hideEmojiPanel(true);
                       resetInputWeight();
                   } else {
                       if (isKeyboardVisible()) {
                           resetInputHeight();
                           showPanelLayout(ChatInputPanel.this);
                           resetInputWeight();
                       } else {
                           showPanelLayout(ChatInputPanel.this);
                       }
                   }
                   return ;
               }

                toolsLayout.setVisibility(View.VISIBLE);
                emojiToggle.setImageResource(2131231257);
                hideEmojiLayout(ChatInputPanel.this);
                showKeyboardMode(ChatInputPanel.this);

                if (emojiPanelLayout.isShown()) {
                    resetInputHeight();
                    hideEmojiPanel(true);
                    resetInputWeight();
                } else {
                    if (isKeyboardVisible()) {
                        resetInputHeight();
                        showPanelLayout(ChatInputPanel.this);
                        resetInputWeight();
                    } else {
                        showPanelLayout(ChatInputPanel.this);
                    }
                }


            }
        });
        return  this;
    }
    /**
     * Focuses the field at once. The two listeners read emojiPanelLayout, emojiToggle, sendButton
     * and voiceButton only when they fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ChatInputPanel setEditText(EditText editText)
    {
        this.editText=editText;
        this.editText.requestFocus();

        // Lifting a finger on the field while the panel is open closes the panel and brings the
        // keyboard back. ResetWeightTask runs after 200 ms and resetInputWeight adds its own 200
        // ms, so the weight returns about 400 ms after the touch. Returning false still lets the
        // field handle the touch itself.
        this.editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && emojiPanelLayout.isShown()) {
                resetInputHeight();
                hideEmojiPanel(true);
                emojiToggle.setImageResource(2131231254);

                this.editText.postDelayed(new ResetWeightTask(ChatInputPanel.this),200 );
            }
            return false;
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: three spaces trim to length 0, so the send
                // button hides and voiceButton shows.
                String content=ChatInputPanel.this.editText.getText().toString().trim();

                if (content.length()>0)
                {
                    sendButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                }else{
                    sendButton.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return  this;
    }


    /**
     * Filled by loadEmojis with delete entries added. The page adapters hold subList views of it,
     * so it must not be structurally changed afterwards.
     */
    public List<EmojiBean> emojis;

    public ChatInputPanel setEmojiPanelLayout(RelativeLayout emojiPanelLayout) {
        this.emojiPanelLayout = emojiPanelLayout;
        return this;
    }

    public  ChatInputPanel setEmojiLayout(LinearLayout layout)
    {
        this.emojiLayout=layout;
        return  this;
    }

    public ChatInputPanel setSendButton(Button button)
    {
        this.sendButton=button;
        return  this;
    }
    public ChatInputPanel setRecordButton(RecordButton button)
    {
        this.recordButton=button;
        return  this;
    }

    /**
     * The click switches between text and voice entry. When the record button is showing, it
     * restores text mode and reopens the keyboard. Otherwise it shows the record button and hides
     * the field. It then closes the panel without bringing the keyboard back, or closes the
     * keyboard, and hides both panel contents.
     */
    public  ChatInputPanel setVoiceToggle(ImageView voiceToggle) {
        this.voiceToggle = voiceToggle;
        voiceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (recordButton.isShown()) {
                    showKeyboardMode(ChatInputPanel.this);

                    editText.requestFocus();

                    editText.requestFocus();
                    editText.post(new ShowKeyboardTask(ChatInputPanel.this));
                } else {

                   editText.clearFocus();

                    recordButton.setVisibility(View.VISIBLE);

                    editText.setVisibility(View.GONE);
                    ChatInputPanel.this.voiceToggle.setImageResource(2131231257);
                    if (emojiPanelLayout.isShown()){
                        hideEmojiPanel(false);
                    }else {

                        hideKeyboard();
                    }

                    hideToolsPanel(ChatInputPanel.this);
                    hideEmojiLayout(ChatInputPanel.this);
                }

            }
        });
        return this;
    }

    /**
     * The click opens the emoji grid. With the panel open, a grid already showing closes the panel
     * and returns the keyboard; otherwise the content switches from tools to the grid. With the
     * keyboard up, the input height is pinned while the panel replaces the keyboard at its height.
     * With neither open, the panel opens at the cached height.
     */
    public   ChatInputPanel setVoiceButton(View button)
    {
        this.voiceButton=button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.clearFocus();
                showKeyboardMode(ChatInputPanel.this);
                if (emojiPanelLayout.isShown())
                {
                    if (emojiLayout.isShown()) {
                        resetInputHeight();
                        hideEmojiPanel(true);
                        resetInputWeight();
                    } else{
                        showEmojiLayout(ChatInputPanel.this);
                        hideToolsPanel(ChatInputPanel.this);
                    }

                } else
                  if (isKeyboardVisible())
                  {
                      hideToolsPanel(ChatInputPanel.this);
                      showEmojiLayout(ChatInputPanel.this);

                      resetInputHeight();
                      showPanelLayout(ChatInputPanel.this);
                      resetInputWeight();

                }
                else
                {
                    showEmojiLayout(ChatInputPanel.this);
                    hideToolsPanel(ChatInputPanel.this);
                    showPanelLayout(ChatInputPanel.this);
                }


            }
        });
        return  this;
    }

    /**
     * Builds the emoji pager from the DAO list; a null list becomes empty and yields no pages.
     * editText must already be set, because item clicks type into it.
     */
    public ChatInputPanel loadEmojis() {
        emojis = EmojiDao.getInstance(activity.getApplicationContext()).getEmojiBean();
        if (emojis == null) {
            emojis = new ArrayList<EmojiBean>();
        }

        LinearLayout root = activity.findViewById(R.id.linearLayout);
        ViewPager viewPager = activity.findViewById(R.id.emojiViewPager);
        IndicatorView indicatorView = activity.findViewById(R.id.emojiIndicatorView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // One shared entry with id 0 serves as the delete key on every page.
        EmojiBean emojiBean = new EmojiBean();
        emojiBean.setId(0);
        emojiBean.setUnicodeInt(0);
        int filNum = (int) Math.ceil(emojis.size() * 1.0 / 20);

        Timber.v(ViewHelper.newStringBuilder("").append(filNum).toString());
        // Each page gets 20 emojis plus the key. For 45 emojis, filNum is 3: the key goes in at
        // index 20, then at 41, then at the end, giving 48 entries.
        for (int i = 1; i < filNum + 1; i++) {
            if (i == filNum) {
                emojis.add(emojis.size(), emojiBean);
            } else {
                emojis.add(i * 21 - 1, emojiBean);
            }
            Timber.v(ViewHelper.newStringBuilder("").append(i).toString());
        }

        // Continuing the example, ceil(48 / 21) = 3 pages, filling a 7-column grid with 21 cells;
        // the last page holds 5 emojis plus the key.
        int pageCount = (int) Math.ceil(emojis.size() * 1.0 / 21);

        Timber.v(ViewHelper.newStringBuilder("").append(pageCount).toString());

        List<View> views = new ArrayList<View>();

        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(2131493163, viewPager, false);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
            BaseQuickAdapter<EmojiBean, BaseViewHolder> itemQuickEmojiAdapter;

            // The last page takes whatever remains, and the others take exactly 21 entries.
            if (i == pageCount - 1) {
                itemQuickEmojiAdapter = new EmojiAdapter(emojis.subList(i * 21, emojis.size()));
            } else {
                itemQuickEmojiAdapter = new EmojiAdapter(emojis.subList(i * 21, (i + 1) * 21));
            }

            itemQuickEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any entry whose id is 0 acts as a backspace by sending a key-down DEL to the
                    // field; other entries append their value.
                    if (((EmojiBean) adapter.getData().get(position)).getId() == 0) {
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        editText.append(((EmojiBean) adapter.getData().get(position)).getUnicodeInt());
                    }
                }
            });

            recyclerView.setAdapter(itemQuickEmojiAdapter);
            views.add(recyclerView);
        }

        EmojiVpAdapter emojiVpAdapter = new EmojiVpAdapter(views);

        viewPager.setAdapter(emojiVpAdapter);

        // One indicator per page; the listener below keeps the current one in step with the pager.
        indicatorView.setIndicatorCount(viewPager.getAdapter().getCount());
        indicatorView.setCurrentIndicator(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentIndicator(position);
            }

        });

        return this;
    }

}
