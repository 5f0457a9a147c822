/*
 * An activity that creates, shows and edits one note, with its mode chosen from the launch intent:
 * a "note_id" extra or a data Uri opens an existing note read-only, and otherwise a blank note
 * opens for writing. The flags isEditMode, isReadMode and isSaved drive the back key. On unsaved
 * text, the first back press saves, or asks whether to, and switches to read mode; a later press
 * finishes. Saving goes through NoteDB: a new note is inserted under a fresh key and its id is
 * looked up, while an existing note is updated and its home-screen widgets are redrawn. The color
 * picker passes its choice through the static COLOR_INDEX. RedLinedEditText draws ruled lines
 * behind the text.
 */
package com.fenvetix.bobnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * NoteEditor activity로 노트의 새로운 생성, 보기, 수정을 담당.
 */
public class NoteEditor extends Activity {

    private EditText edtNote;
    /**
     * Static hand-off slot read in the picker's dismiss handler: any value other than -1 is taken
     * as an index into ColorStorage.colors and then reset to -1, so a later dismiss with no new
     * value leaves dataColor unchanged.
     */
    public static int COLOR_INDEX = -1;
    private Context mContext;
    private SharedPreferences settingPref;
    private NoteDB noteDB;
    private FrameLayout frameColor;
    private ImageButton ibtnEdit, ibtnColor;
    private ImageView ivColor;
    /**
     * isReadMode means the note already has a database row, so a save updates instead of
     * inserting; isSaved means no edit has started since the last load or save; isEditMode gates
     * the color button.
     */
    private boolean isEditMode, isSaved, isReadMode;

    //ref and save at note or widget changed.
    private String dataKey,
            dataTitle,
            dataContent;
    /**
     * dataId is the row id, valid only after parseNoteDatas or a first insert; dataColor is an
     * index into ColorStorage.colors.
     */
    private int dataId,
            dataColor;
    private Typeface face;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    /*
     *
	 * Layout View
	 *
	 */
    private void initView() {
        setContentView(R.layout.editor_note);
        mContext = this;
        noteDB = new NoteDB(mContext);
        settingPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        //init view & link with xml
        frameColor = (FrameLayout) findViewById(R.id.frame_color);
        edtNote = (EditText) findViewById(R.id.editor_note_edit_note);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        ibtnColor = (ImageButton) findViewById(R.id.ibtn_color);
        ibtnEdit = (ImageButton) findViewById(R.id.ibtn_edit);

        // This must run before setEditorMode because it may swap edtNote to the plain field, and
        // the mode setup and loaded text must land on whichever field is visible.
        setEditorNote();
        //set editor note
        setEditorMode();

        //글씨체 추가
        if (settingPref.getBoolean("setting_font_face", true)) {
            face = Typeface.createFromAsset(getAssets(), "NanumPen.ttf");
            edtNote.setTypeface(face);
        }
        // The size preference is a level string; for example "3" resolves the dimen resource
        // font_level_3, and getDimension returns pixels, hence COMPLEX_UNIT_PX.
        int fontLevel = Integer.parseInt(settingPref.getString("setting_font_size_editor", "3"));
        Log.e("TAG intFontSize", String.valueOf(fontLevel));
        int fontLevelId = getResources().getIdentifier("font_level_" + fontLevel, "dimen", getPackageName());
        float fontSize = getResources().getDimension(fontLevelId);
        edtNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);


        //setOnClickListener
        ibtnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing isSaved as soon as editing starts makes the next back press save, even
                // if nothing was typed.
                isSaved = false;
                isEditMode = true;
                setEditMode();
            }
        });
        ibtnColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The static IS_NOTE_PICKER flag is raised before show and lowered in onDismiss,
                // so it is true only while this picker is open.
                if (isEditMode) {
                    final ColorPicker colorPicker = new ColorPicker(mContext);
                    ColorPicker.IS_NOTE_PICKER = true;
                    colorPicker.setCanceledOnTouchOutside(true);
                    colorPicker.show();
                    colorPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            openKeyBoard();
                            ColorPicker.IS_NOTE_PICKER = false;
                            if (COLOR_INDEX != -1) {
                                dataColor = COLOR_INDEX;
                                ivColor.setBackgroundColor(Color.parseColor(ColorStorage.colors[dataColor]));
                                COLOR_INDEX = -1;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An empty editor finishes at once with nothing written, even when an existing note was
        // cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!edtNote.getText().toString().equals("")) {
                // If the back-action preference equals action_back_0, the note is saved silently;
                // any other value asks first, and answering no finishes without saving.
                if (!isSaved) {
                    //noBack---(save changed note OR dialog no back)
                    if (!settingPref.getString("setting_action_back", getString(R.string.action_back_0)).equals(getString(R.string.action_back_0))) {
                        //save and no
                        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                        ab.setTitle("저장");
                        ab.setMessage("저장 하시겠습니까?");
                        ab.setPositiveButton("저장", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveNoteDatas();
                                isSaved = true;
                                isEditMode = false;
                                isReadMode = true;
                                setReadMode();
                            }
                        });
                        ab.setNegativeButton("아니요", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        ab.show();
                        // Consuming the key keeps the activity up while the dialog is showing.
                        return true;
                    } else {
                        // After a silent save the activity stays open in read mode; the next back
                        // press takes the isSaved branch and finishes.
                        saveNoteDatas();
                        isSaved = true;
                        isEditMode = false;
                        isReadMode = true;
                        setReadMode();
                    }
                } else {
                    // Returns RESULT_OK to the caller along with the launching intent.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

            } else {
                finish();
            }
        }
        return false;
    }

    /*
     *
	 * Note Data Control 
	 *
	 */


    private String getNoteTitle() {
        // Side effect: refreshes dataContent from the editor, and getNoteDatas reads the "content"
        // value only after this call.
        dataContent = edtNote.getText().toString();
        // Content longer than 35 characters is cut to its first 34, so 40 characters give a
        // 34-character title, while exactly 35 characters are kept whole.
        if (dataContent.length() > 35) {
            dataTitle = dataContent.substring(0, 34);
        } else {
            dataTitle = dataContent;
        }
        return dataTitle;
    }

    //update widgets
    private void searchWidgets() {
        // Runs only when the note already had a row before this save, so dataId is the id that
        // widget rows store.
        if (isReadMode) {
            WidgetDB widgetDB = new WidgetDB(mContext).open();
            Cursor c = widgetDB.fetchWidgetWhere(WidgetDB.COL_NOTE_ID, dataId);
            // Every widget row for the note is redrawn. WidgetDB stays open through the loop
            // because each buildUpdate call receives it.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    updateWidget(c.getInt(WidgetDB.INDEX_ID), c.getInt(WidgetDB.INDEX_SIZE), widgetDB);
                } while (c.moveToNext());
            }
            c.close();
            widgetDB.close();
        }
    }

    private List<NameValuePair> getNoteDatas() {
        List<NameValuePair> noteDatas = new ArrayList<NameValuePair>();
        // The title pair must be built first, since getNoteTitle is what loads dataContent for the
        // next pair.
        noteDatas.add(new BasicNameValuePair("title", getNoteTitle()));
        noteDatas.add(new BasicNameValuePair("content", dataContent));
        noteDatas.add(new BasicNameValuePair("color_index", String.valueOf(dataColor)));
        // A new note gets a fresh 32-character key, kept in dataKey so saveNoteDatas can find the
        // inserted row; an existing note gets only a modified date.
        if (!isReadMode) {
            noteDatas.add(new BasicNameValuePair("key", dataKey = KeyMaker.getKey(32)));
            noteDatas.add(new BasicNameValuePair("writed_date", String.valueOf(System.currentTimeMillis())));
        } else {
            noteDatas.add(new BasicNameValuePair("modified_date", String.valueOf(System.currentTimeMillis())));
        }
        return noteDatas;
    }

    private void saveNoteDatas() {
        // Any exception in the open, write or lookup shows the error string through Message
        // instead of the success string.
        try {
            noteDB.open();
            if (isReadMode) {
                noteDB.updateNote(dataId, getNoteDatas());
                searchWidgets();
            } else {
                noteDB.insertNote(getNoteDatas());
                // The key lookup recovers the new row's id. The caller then sets isReadMode, so
                // the next save updates this row instead of inserting a second copy.
                Cursor c = noteDB.fetchNoteKey(dataKey);
                dataId = c.getInt(NoteDB.INDEX_ID);
                c.close();
            }
            noteDB.close();
            Message.show(mContext, getString(R.string.success_note_save));
        } catch (Exception e) {
            Message.show(mContext, getString(R.string.error_note_save));
        }
    }

    //widget id, widget size (11, 22 or other), widgetDB
    private void updateWidget(int id, int size, WidgetDB db) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        RemoteViews remoteViews;
        // Sizes 11 and 22 pick their own providers; any other value, such as 33, falls to
        // WidgetProvider33.
        switch (size) {
            case 11:
                remoteViews = WidgetProvider11.buildUpdate(mContext, id, db);
                break;
            case 22:
                remoteViews = WidgetProvider22.buildUpdate(mContext, id, db);
                break;
            default:
                remoteViews = WidgetProvider33.buildUpdate(mContext, id, db);
                break;
        }
        appWidgetManager.updateAppWidget(new int[]{id}, remoteViews);
    }


    private void parseNoteDatas(int id) {
        noteDB.open();
        Cursor c = noteDB.fetchNote(id);
        // Columns are read by name; the stored color_index must fall within ColorStorage.colors
        // for the swatch below.
        dataId = c.getInt(c.getColumnIndex("id"));
        dataTitle = c.getString(c.getColumnIndex("title"));
        dataContent = c.getString(c.getColumnIndex("content"));
        dataColor = c.getInt(c.getColumnIndex("color_index"));
        c.close();
        noteDB.close();

        edtNote.setText(dataContent);
        ivColor.setBackgroundColor(Color.parseColor(ColorStorage.colors[dataColor]));
    }

    /*
     *
     * Set EditorMode
     *
     */
    private void setEditorMode() {
        // The "note_id" extra takes priority over the data Uri, and the Uri's whole string must
        // parse as an int, so "12" opens note 12.
        int intNoteId = getIntent().getIntExtra("note_id", -1);
        Uri uriNoteId = getIntent().getData();

        if (intNoteId != -1) {
            //readed mode for detail
            isSaved = true;
            isReadMode = true;
            setReadMode();
            parseNoteDatas(intNoteId);
        } else if (uriNoteId != null) {
            //readed mode for widget
            isSaved = true;
            isReadMode = true;
            setReadMode();
            parseNoteDatas(Integer.parseInt(uriNoteId.toString()));
        } else {
            //new mode
            isSaved = false;
            isEditMode = true;
            // isReadMode stays false here, so the first save inserts a new row.
            setNewMode();
        }
    }

    private void setNewMode() {
        ibtnEdit.setVisibility(View.GONE);
        frameColor.setVisibility(View.VISIBLE);
        // The default color index comes from the "setting_color_default" preference, or 0 if it is
        // unset.
        dataColor = settingPref.getInt("setting_color_default", 0);
        ivColor.setBackgroundColor(Color.parseColor(ColorStorage.colors[dataColor]));
    }

    private void setReadMode() {
        // The field is disabled and unfocusable, and only the edit button offers a way back to
        // editing.
        edtNote.setEnabled(false);
        edtNote.setFocusableInTouchMode(false);
        ibtnEdit.setVisibility(View.VISIBLE);
        frameColor.setVisibility(View.GONE);
    }

    private void setEditMode() {
        edtNote.setEnabled(true);
        edtNote.setFocusableInTouchMode(true);
        edtNote.requestFocus();
        ibtnEdit.setVisibility(View.GONE);
        frameColor.setVisibility(View.VISIBLE);

        openKeyBoard();
    }

    //switch to the plain editor when the note-style editor is turned off
    private void setEditorNote() {
        if (!settingPref.getBoolean("setting_editor_note", true)) {
            edtNote.setVisibility(View.GONE);
            // From here on, edtNote refers to the plain field, so the font, size and listeners set
            // later in initView apply to it.
            edtNote = (EditText) findViewById(R.id.editor_note_edit_current);
            edtNote.setVisibility(View.VISIBLE);
        }
    }

    private void openKeyBoard() {
        // The 100 ms post lets showSoftInput run after the current UI work, such as requestFocus
        // or a dialog dismiss, has been handled.
        edtNote.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edtNote, 0);
            }
        }, 100);
    }

    /**
     * An EditText that paints one horizontal rule per line, filling the view's height even when
     * there is little text.
     */
    public static class RedLinedEditText extends EditText {
        /**
         * One static Paint is shared by every instance and configured once in the static block.
         */
        private static Paint mPaint = new Paint();

        static {
            mPaint.setColor(Color.parseColor("#FFF0D4B3"));
            mPaint.setStyle(Paint.Style.STROKE);
        }

        public RedLinedEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_level_2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect r = new Rect();
            // getLineBounds returns the baseline of the first line and fills r with its horizontal
            // extent, so the rules sit on text baselines.
            int startLineY = getLineBounds(0, r);
            int lineHeight = getLineHeight();
            // For example, a 600 px view with 50 px lines draws 12 rules when holding 3 lines of
            // text, and 20 rules when holding 20 lines.
            int maxLine = Math.max(getLineCount(), getHeight() / lineHeight);

            for (int i = 0; i < maxLine; i++) {
                int y = startLineY + i * lineHeight;
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
            // The text is drawn after the rules, so it paints over them.
            super.onDraw(canvas);
        }
    }
}
