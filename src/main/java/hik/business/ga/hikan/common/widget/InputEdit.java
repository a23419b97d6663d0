/*
 * Builds a compound text field from an inflated layout: a left icon, an EditText, a right icon and
 * an underline image. Listeners added at construction swap the left icon between its normal and
 * focused images as focus and content change. They show the right icon only while there is text
 * and a right image was set, and they run an optional validator that shows a toast for invalid
 * non-empty text. Right-icon clicks and the next action report curInputId, so one callback object
 * can serve several fields. setIMEOptions must be called before any editor action reaches the
 * callbacks.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.ga.hikan.common.R;

public class InputEdit extends LinearLayout {
    ImageView inputUnderline;
    ImageView inputLeftImgView;
    EditText inputEditText;
    ImageView inputRightImgView;
    LinearLayout llInputEdit;
    LinearLayout inputLLForFocus;
    /***
     * 输入框左侧图片的资源id
     */
    private int leftImgId;
    /**
     * 输入框左侧图片获取焦点时显示的资源id
     */
    private int leftSecImgId;
    /**
     * 输入框右侧图片的资源id
     */
    private int rightImgId = -1;
    private int rightSecImgId;

    private LayoutInflater layoutInflater = null;

    private Context context;

    /**
     * 标识当前输入框的id
     */
    private int curInputId;

    private ClickCallbacks clickCallbacks;


    /**
     * Gets right-icon clicks together with the id set by setCurInputId.
     */
    public interface ClickCallbacks {
        void onClickRightImgView(int id);
    }

    /**
     * Gets editor actions: nextOptions receives the field id, doneOptions receives none.
     */
    public interface IMEOptionsCallbacks {

        void nextOptions(int id);

        void doneOptions();
    }

    /**
     * Called after every text change; returning false for non-empty text shows the format toast.
     */
    public interface ListenerCallbacks {


        boolean afterTextChangedValidate(String content);
    }

    private IMEOptionsCallbacks imeOptionsCallbacks;

    private ListenerCallbacks listenerCallbacks;

    /**
     * Negative values cannot match android.text.InputType flags, so setInputType treats them as
     * requests to switch the transformation method.
     */
    public static final int PASSWORD_TYPE = -1;

    public static final int VISIBLE_PASSWORD_TYPE = -2;

    /**
     * Compared with the actionId given to onEditorAction, so they must equal the framework's
     * EditorInfo.IME_ACTION_NEXT (5) and IME_ACTION_DONE (6).
     */
    public static final int NEXT = 5;

    public static final int DONE = 6;


    /**
     * 构造函数
     *
     * @param context
     */
    public InputEdit(Context context) {
        super(context);
        this.context = context;
        //初始化控件
        initView();
        //设置监听器
        setListener();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public InputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //初始化控件
        initView();
        //设置监听器
        setListener();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public InputEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        //初始化控件
        initView();
        //设置监听器
        setListener();
    }

    /***
     * 初始化控件
     */
    private void initView() {
        // The inflated content attaches to this layout, so findViews searches the returned root
        // for the child views.
        layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //布局填充
        View view = layoutInflater.inflate(R.layout.view_input_edit, this, true);

        //初始化控件
        findViews(view);
        //默认不显示右侧图片
        inputRightImgView.setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void findViews(View view) {
        inputLeftImgView = (ImageView) view.findViewById(R.id.inputLeftImgView);
        inputEditText = (EditText) view.findViewById(R.id.inputEditText);
        inputRightImgView = (ImageView) view.findViewById(R.id.inputRightImgView);
        inputUnderline = (ImageView) view.findViewById(R.id.inputUnderline);
        inputLLForFocus = (LinearLayout) view.findViewById(R.id.inputLLForFocus);
        llInputEdit = (LinearLayout) view.findViewById(R.id.llInputEdit);

    }

    /**
     * 设置监听器
     */
    private void setListener() {

        //输入框获取焦点处理
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus switches the left icon to the focused image, but only after
                // setLeftImgView has made it visible and stored the ids.
                if (hasFocus) {
                    //获取焦点，设置底部线
                    inputUnderline.setImageResource(R.drawable.line_default);
                    //左侧图片可见时，显示获取焦点时的图片
                    if (null != inputLeftImgView && inputLeftImgView.getVisibility() == View.VISIBLE) {
                        inputLeftImgView.setImageResource(leftSecImgId);
                    }
                } else {
                    //失去焦点时，若输入框中无内容，恢复底部线与左侧初始图片
                    if (inputEditText.getText().toString().length() > 0) {
                        //do nothing  维持原状
                    } else {
                        // The icon is reverted on blur only when the field is empty, so a filled
                        // field keeps its focused look.
                        inputUnderline.setImageResource(R.drawable.line_default);
                        if (null != inputLeftImgView && inputLeftImgView.getVisibility() == View.VISIBLE) {
                            inputLeftImgView.setImageResource(leftImgId);
                        }
                    }
                }

            }
        });


        //输入改变事件监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //若输入框中无内容且已经失去焦点，恢复底部线与左侧初始图片
                if (inputEditText.getText().toString().length() == 0 && !inputEditText.isFocused()) {
                    // Covers text removed while unfocused, e.g. clearEdit() on a blurred field,
                    // which gets no focus change event to revert the icon.
                    inputUnderline.setImageResource(R.drawable.line_default);
                    if (null != inputLeftImgView && inputLeftImgView.getVisibility() == View.VISIBLE) {
                        inputLeftImgView.setImageResource(leftImgId);
                    }
                }

                //有输入字符，显示右侧图标
                if (rightImgId != -1 && inputEditText.getText().toString().length() > 0) {
                    // rightImgId stays -1 until setRightImgView runs, so the right icon stays
                    // hidden whatever is typed until an image is set.
                    inputRightImgView.setVisibility(View.VISIBLE);
                } else {
                    //无输入字符或未设置右侧图片，隐藏右侧图标
                    inputRightImgView.setVisibility(View.GONE);
                }

                if (listenerCallbacks != null) {
                    // Empty text is never reported as invalid, so clearing the field shows no
                    // toast; invalid text shows a toast after each change.
                    if (!listenerCallbacks.afterTextChangedValidate(inputEditText.getText().toString()) &&
                            !inputEditText.getText().toString().isEmpty()) {
                        Toast.makeText(context, R.string.right_password_format, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /***
     * 设置左侧图标
     *
     * @param imgId     初始图片
     * @param secImgId 编辑框获取焦点时的编辑框左侧图标
     */
    public void setLeftImgView(int imgId, int secImgId) {
        // Must run before the field gets focus, or the focus listener applies leftSecImgId while
        // it is still 0.
        if (null != inputLeftImgView) {
            inputLeftImgView.setImageResource(imgId);
            inputLeftImgView.setVisibility(View.VISIBLE);
            //记录图片id，方便后续使用
            leftImgId = imgId;
            leftSecImgId = secImgId;
        }
    }

    /**
     * 设置右侧图片
     *
     * @param imgId     显示图片
     * @param secImgId 备用图片
     */
    public void setRightImgView(int imgId, int secImgId) {
        if (null != inputRightImgView) {

            inputRightImgView.setImageResource(imgId);
            // The icon shows at once even with empty text; the next text change hides it again if
            // the field is empty.
            inputRightImgView.setVisibility(View.VISIBLE);

            // The listener reads curInputId when clicked, so setCurInputId may be called before or
            // after this method.
            inputRightImgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallbacks != null) {
                        clickCallbacks.onClickRightImgView(curInputId);
                    }
                }
            });

            //记录图片id
            rightImgId = imgId;
            rightSecImgId = secImgId;
        }
    }

    /***
     * 设置输入框中的提示内容
     *
     * @param strId 提示内容  eg:请输入密码，请输入手机号
     */
    public void setHintContent(int strId) {
        // Takes a string resource id, not literal text.
        inputEditText.setHint(strId);
    }

    public void setClickCallbacks(ClickCallbacks clickCallbacks) {
        this.clickCallbacks = clickCallbacks;
    }

    /**
     * The id passed back through onClickRightImgView and nextOptions to tell fields apart.
     */
    public void setCurInputId(int curInputId) {
        this.curInputId = curInputId;
    }

    public void clearEdit() {
        if (null != inputEditText) {
            // Setting text runs the watcher, so the right icon hides and an unfocused field gets
            // its normal left image back.
            inputEditText.setText("");
        }
    }

    public void setInputEditText(String content) {
        inputEditText.setText(content);
    }

    public void setInputType(int type) {
        // The two password constants only change how text is shown; the field's input type is left
        // as it was, and any other value is passed to EditText.setInputType.
        if (type == PASSWORD_TYPE) {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (type == VISIBLE_PASSWORD_TYPE) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setInputType(type);
        }
    }

    /**
     * 获取用户输入的文本信息
     *
     * @return 用户输入的文本信息
     */
    public String getInputText() {
        // Converts the Editable to a String, so callers get an empty string, not null, for an
        // empty field.
        return inputEditText.getText().toString();
    }

    public void setSingleLine() {
        inputEditText.setSingleLine();
    }

    public void setListenerCallbacks(ListenerCallbacks listenerCallbacks) {
        this.listenerCallbacks = listenerCallbacks;
    }

    public void setImeOptionsCallbacks(IMEOptionsCallbacks imeOptionsCallbacks) {
        this.imeOptionsCallbacks = imeOptionsCallbacks;
    }

    public void setIMEOptions(int options) {
        // For DONE the action id comes with a custom label; other values are set as plain IME
        // options.
        if (options == DONE) {
            inputEditText.setImeActionLabel("登录", options);
        } else {
            inputEditText.setImeOptions(options);
        }
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case NEXT:
                        if (imeOptionsCallbacks != null) {
                            imeOptionsCallbacks.nextOptions(curInputId);
                        }
                        break;
                    case DONE:

                        if (imeOptionsCallbacks != null) {
                            imeOptionsCallbacks.doneOptions();
                        }
                        break;
                }

                // Returning true consumes every editor action, including those without a callback,
                // so the keyboard does not run its default handling.
                return true;
            }
        });
    }

    /**
     * 光标获取焦点
     */
    public void editRequestFocus() {
        // Taking focus runs the focus listener, which switches the left icon to its focused image.
        inputEditText.requestFocus();
    }

}
