/*
 * A non-cancelable text input dialog. The arguments carry a request code, an optional title, a
 * label, optional autocomplete suggestions and an InputType ordinal. onCreateView reads these to
 * fill the views, pick the keyboard type and attach a suggestion adapter. Cancel, save and key
 * events go to separate listener objects built with this fragment, and they share its fields: the
 * text view, the save button, the request code, the saving flag and the MessageCallback listener.
 * onDismiss hides the keyboard and calls onClear on the listener unless saving is set. onPause
 * requests dismissal and then clears the listener.
 */
package com.obvaza.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.input.InputType;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

import java.util.ArrayList;

public class InputDialogFragment extends AppCompatDialogFragment
{
    public static final String TAG = InputDialogFragment.class.getSimpleName();
    /**
     * Set in onCreateView. It is null before the view exists.
     */
    AutoCompleteTextView autoCompleteTextView;
    View saveBtn;
    MessageCallback listener;
    /**
     * Copied from the arguments in onCreateView.
     */
    int requestCode;
    /**
     * No code in this class sets this true. When it is true at dismissal, onClear is skipped.
     */
    boolean saving = false;

    /**
     * The overloads chain down to the full form, defaulting to STRING, no title and no
     * suggestions.
     */
    public static InputDialogFragment newInstance(int requestCode, String label, MessageCallback listener)
    {
        return newInstance(requestCode, label, InputType.STRING, listener);
    }

    public static InputDialogFragment newInstance(int requestCode, String label, InputType inputType,
                                                  MessageCallback listener)
    {
        return newInstance(requestCode, null, label, null, inputType, listener);
    }

    public static InputDialogFragment newInstance(int requestCode, String inputTitle, String inputLabel, InputType inputType,
                                                  MessageCallback listener)
    {
        return newInstance(requestCode, inputTitle, inputLabel, null, inputType, listener);
    }

    public static InputDialogFragment newInstance(int requestCode, String inputTitle, String inputLabel, ArrayList<String> selectionList,
                                                  InputType type, MessageCallback listener)
    {
        InputDialogFragment frag = new InputDialogFragment();

        Bundle args = new Bundle();
        args.putInt("ExtraRequestCode", requestCode);
        // The title key is written only for a non-empty title, so onCreateView keeps the layout's
        // own title otherwise.
        if (!StringUtils.isEmpty(inputTitle))
        {
            args.putString("ExtraName", inputTitle);
        }
        args.putString("ExtraString", inputLabel);
        // Stored by position. getInputType turns it back with values()[n], so the enum's constant
        // order must not change while such bundles exist.
        args.putInt("ExtraType", type.ordinal());
        // A null list is allowed and leads to no suggestion adapter.
        args.putStringArrayList("ExtraSelections", selectionList);
        frag.setArguments(args);

        frag.setInputResultListener(listener);

        return frag;
    }

    /**
     * The bundle must use the same keys as the full factory. Without "ExtraType", getInt gives 0
     * and the first InputType constant is used.
     */
    public static InputDialogFragment newInstance(Bundle data, MessageCallback listener)
    {
        InputDialogFragment frag = new InputDialogFragment();
        frag.setArguments(data);
        frag.setInputResultListener(listener);
        return frag;
    }

    public void setInputResultListener(MessageCallback listener)
    {
        this.listener = listener;
    }

    // from fragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131689657);
        // Back and outside taps do not close the dialog. Only the buttons or lifecycle dismissal
        // do.
        setCancelable(false);
    }

    // from fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131493028, container, false);
        ViewUtils.applyTheme(root);

        autoCompleteTextView = (AutoCompleteTextView) root.findViewById(R.id.et);

        TextView textView = (TextView) root.findViewById(2131297039);

        // Prefill text comes from "ExtraSelection". None of the factories above write this key, so
        // only a bundle given to newInstance(Bundle, ...) can supply it.
        autoCompleteTextView.setText(getArguments().getString("ExtraSelection"));
        requestCode = getArguments().getInt("ExtraRequestCode");

        String text = getArguments().getString("ExtraString");
        // A null label leaves the label view with its layout visibility.
        if (text != null)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        TextView inputTitleTV = (TextView) root.findViewById(R.id.inputTitleTV);
        String inputTitleValue = getArguments().getString("ExtraName");
        // Empty or missing title leaves the layout's default title text.
        if (!StringUtils.isEmpty(inputTitleValue))
        {
            inputTitleTV.setText(inputTitleValue);
        }

        View cancelBtn = root.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new InputDialogClickListener(this));

        saveBtn = root.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new InputSaveClickListener(this));

        // Suggestions start appearing after the first typed character.
        autoCompleteTextView.setThreshold(1);
        ArrayList<String> selections = getArguments().getStringArrayList("ExtraSelections");
        // With no selections the adapter is null, so the field offers no suggestions.
        ArrayAdapter adapter = buildSuggestionAdapter(selections);
        autoCompleteTextView.setAdapter(adapter);

        autoCompleteTextView.setOnKeyListener(new InputKeyListener(this));

        applyInputType();

        autoCompleteTextView.requestFocus();

        // Asks for the soft keyboard to show when the dialog window appears, matching the focus
        // request above.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return root;
    }

    private void applyInputType()
    {
        InputType inputType = getInputType();
        // Any constant without a case keeps the field's input type from the layout.
        switch (inputType)
        {
            case INTEGER:
                autoCompleteTextView.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;

            case DECIMAL:
                // DECIMAL accepts a sign. DECIMAL_POSITIVE below is the same set without the
                // signed flag.
                autoCompleteTextView.setInputType(android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        android.text.InputType.TYPE_CLASS_NUMBER |
                        android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;

            case DECIMAL_POSITIVE:
                autoCompleteTextView.setInputType(android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        android.text.InputType.TYPE_CLASS_NUMBER);
                break;

            case STRING:
                // Plain text with the first letter of each sentence capitalized.
                autoCompleteTextView.setInputType(android.text.InputType.TYPE_CLASS_TEXT |
                        android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
    }

    private InputType getInputType()
    {
        int prefInput = getArguments().getInt("ExtraType");
        return InputType.values()[prefInput];
    }

    private ArrayAdapter buildSuggestionAdapter(ArrayList<String> selections)
    {
        if (selections != null)
        {
            return new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, selections);
        }

        return null;
    }

    final void hideKeyboard()
    {
        // Skipped once the fragment is detached, since the system service needs an activity.
        if (getActivity() != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            autoCompleteTextView.clearFocus();
        }
    }

    // from fragment
    @Override
    public void onPause()
    {
        super.onPause();
        // The dismissal is requested only while the fragment is still attached.
        if (isAdded())
        {
            dismissAllowingStateLoss();
        }

        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        hideKeyboard();

        // A dismissal not marked as saving is reported as a clear.
        if (listener != null && !saving) {
            listener.onClear();
        }

        // Cleared after one dismissal, so a later dismissal cannot call back again.
        listener = null;
    }

    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null)
        {
            show(fm, TAG);
        }
    }

}
