package com.telvalix.xiazmtimeutil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.Activity.TodoAddMarkActivity;
import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;
import com.telvalix.xiazmtimeutil.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 书签 tab and the note editor, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteTest {

    @After
    public void resetStatics() {
        // Both are static and would otherwise carry over into later tests.
        DataUtil.widgetType = "";
        DataUtil.widgetTypeID = "";
    }

    @Test
    public void notesTabListsAddsOpensPinsAndDeletes() {
        TodoMainActivity main = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        main.findViewById(R.id.id_menu_mark).performClick();
        idle();
        View tab = main.findViewById(R.id.id_main_framelayout);
        // The first stored note is the seeded example shown as 倒计时小便签示例1.
        NoteBean first = NoteBeanSqlUtil.getInstance().searchAll().get(0);
        assertNotNull(find(tab, "倒计时小便签示例1"));
        assertNotNull(find(tab, "使用技巧说明"));
        // The note name's grandparent is the row, and its background is the note's colour.
        View row = (View) find(tab, "倒计时小便签示例1").getParent().getParent();
        assertEquals(main.getResources().getColor(R.color.markcolor_red), ((ColorDrawable) row.getBackground()).getColor());

        click(find(tab, "+"));
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(TodoAddMarkActivity.class.getName(), add.getComponent().getClassName());
        // "+" opens the editor without a noteID, i.e. a new note; tapping a note passes its ID.
        assertNull(add.getStringExtra("noteID"));
        click(find(tab, "倒计时小便签示例1"));
        assertEquals(first.getNoteID(), shadowOf(main).getNextStartedActivity().getStringExtra("noteID"));

        // Pinning is reported as supported, so 发送桌面 records type "mark" and the note's ID and
        // shows the success toast.
        shadowOf(main.getSystemService(AppWidgetManager.class)).setRequestPinAppWidgetSupported(true);
        // findViewById returns the first match, so this is the first row's more button.
        tab.findViewById(R.id.id_more).performClick();
        click(find(dialogView(), "发送桌面"));
        assertEquals("mark", DataUtil.widgetType);
        assertEquals(first.getNoteID(), DataUtil.widgetTypeID);
        assertEquals("添加成功,请打开手机桌面查看！", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.id_more).performClick();
        click(find(dialogView(), "删除"));
        // The deletion runs on the main looper; only the first note goes, the other stays.
        idle();
        assertNull(NoteBeanSqlUtil.getInstance().searchByID(first.getNoteID()));
        assertNull(find(tab, "倒计时小便签示例1"));
        assertNotNull(find(tab, "使用技巧说明"));
    }

    @Test
    public void editorTypesStylesRenamesSavesAndReopens() {
        TodoAddMarkActivity a = editor(null);
        EditText e = edits(a).get(0);
        // Selects "Hello", positions 0 to 5, for the bold that follows.
        type(e, "Hello world", 0, 5);
        a.findViewById(R.id.id_bt_text).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_text_style_layout).getVisibility());
        a.findViewById(R.id.id_style_b).performClick();
        // Tapping the title opens the rename dialog, which answerEdit fills and confirms.
        a.findViewById(R.id.titlebar_tv_title).performClick();
        answerEdit("我的笔记");
        save(a);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        NoteBean note = NoteBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("我的笔记", note.getNoteName());
        TodoAddMarkActivity b = editor(note.getNoteID());
        assertEquals("我的笔记", ((TextView) b.findViewById(R.id.titlebar_tv_title)).getText().toString());
        EditText back = edits(b).get(0);
        assertEquals("Hello world", back.getText().toString());
        // The bold span over 0-5 survives the save and the reload.
        assertEquals(new TreeSet<>(Arrays.asList("B:0-5")), spans(back.getText()));
    }

    @Test
    public void stylesRoundTripThroughSaveAndReload() {
        TodoAddMarkActivity a = editor(null);
        EditText e = edits(a).get(0);
        type(e, "abcdefghij", 0, 4);
        tap(a, R.id.id_style_i);
        e.setSelection(2, 6);
        tap(a, R.id.id_style_s);
        e.setSelection(0, 10);
        tap(a, R.id.id_style_u);
        tap(a, R.id.id_style_h1);
        tap(a, R.id.id_style_h3); // same kind: H3 replaces H1
        tap(a, R.id.id_color_red);
        e.setSelection(3, 5);
        tap(a, R.id.id_color_cyan); // splits the red
        e.setSelection(6, 9);
        tap(a, R.id.id_style_link);
        answerEdit("https://e.com");
        e.setSelection(8, 10);
        // Clearing 8-10 cuts underline, size and both outer colours to end at 8 and the link from
        // 6-9 to 6-8; italic and strike end earlier and are untouched.
        tap(a, R.id.id_style_clear);
        // Red over 0-10 split by cyan 3-5 leaves red at 0-3 and 5-8; x1.17 is the H3 size left
        // after H1 was replaced.
        Set<String> expected = new TreeSet<>(Arrays.asList("I:0-4", "S:2-6", "U:0-8", "x1.17:0-8",
                "#ffff0000:0-3", "#ff00ffff:3-5", "#ffff0000:5-8", "https://e.com:6-8"));
        assertEquals(expected, spans(e.getText()));
        save(a);

        // Reopening by the saved ID gives the same text and the identical span set.
        EditText back = edits(editor(onlyNote().getNoteID())).get(0);
        assertEquals("abcdefghij", back.getText().toString());
        assertEquals(expected, spans(back.getText()));
    }

    @Test
    public void emptyNoteIsRefusedAndStays() {
        TodoAddMarkActivity a = editor(null);
        // With nothing typed the save is refused: toast, screen stays, nothing stored.
        save(a);
        assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, NoteBeanSqlUtil.getInstance().searchAll().size());

        String id = newNote("x");
        TodoAddMarkActivity b = editor(id);
        // Emptying an existing note is refused too, and its stored text is kept.
        edits(b).get(0).setText("");
        save(b);
        assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertEquals("x", onlyNote().getMEditDataBeanList().get(0).getInputStr());
    }

    @Test
    public void editUpdatesTheSameNote() {
        String id = newNote("旧");
        TodoAddMarkActivity a = editor(id);
        edits(a).get(0).setText("新");
        // Saving an opened note shows 保存成功 rather than 添加成功 and keeps the same ID, with one note
        // in the store.
        save(a);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        NoteBean note = onlyNote();
        assertEquals(id, note.getNoteID());
        assertEquals("新", note.getMEditDataBeanList().get(0).getInputStr());
    }

    @Test
    public void colourSwatchSetsColorTypeAndBackground() {
        int[] shown = {R.color.markcolor_yellow, R.color.markcolor_red, R.color.markcolor_blue, R.color.markcolor_green};
        // Swatch i must give both the colour resource shown[i] and this literal value, and is
        // stored as colorType i.
        int[] offered = {0xFFFF9429, 0xFFFFAFA2, 0xFFFFD869, 0xFFABF09E};
        for (int i = 0; i < 4; i++) {
            TodoAddMarkActivity a = editor(null);
            edits(a).get(0).setText("c" + i);
            tap(a, R.id.id_bt_mark);
            click(swatches().get(i));
            assertEquals(a.getResources().getColor(shown[i]), background(a));
            assertEquals(offered[i], background(a));
            save(a);
            NoteBean note = NoteBeanSqlUtil.getInstance().searchAll().get(i);
            assertEquals(i, note.getColorType());

            TodoAddMarkActivity b = editor(note.getNoteID());
            assertEquals(a.getResources().getColor(shown[i]), background(b));
            tap(b, R.id.id_bt_mark);
            // Reopening marks the note's current swatch with ✓.
            assertEquals("✓", swatches().get(i).getText().toString());
            // 取消 closes the colour dialog and keeps the background.
            click(find(dialogView(), "取消"));
            assertEquals(a.getResources().getColor(shown[i]), background(b));
        }
    }

    @Test
    public void galleryCameraAndDrawingInsertImageBlocks() throws Exception {
        TodoAddMarkActivity a = editor(null);
        edits(a).get(0).setText("前");
        // Both permissions are granted so the gallery and camera buttons go straight to their
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // A 20×10 PNG written to the cache; the gallery result points at it.
        Bitmap picked = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        tap(a, R.id.id_bt_png);
        Intent get = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // receiveResult hands the result to the editor as if the picker returned it.
        shadowOf(a).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        tap(a, R.id.id_bt_camera);
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
        idle();

        tap(a, R.id.id_bt_hand);
        // 完成 in the drawing dialog inserts the drawing as the third image.
        click(find(dialogView(), "完成"));
        idle();

        assertEquals(3, views(a.findViewById(R.id.id_rich_edit), ImageView.class).size());
        // Text box index 3 is filled; the text boxes between images stay empty and are not among
        // the five saved blocks.
        edits(a).get(3).setText("后");
        save(a);
        List<EditDataBean> blocks = onlyNote().getMEditDataBeanList();
        assertEquals(5, blocks.size());
        assertEquals("前", blocks.get(0).getInputStr());
        assertEquals("后", blocks.get(4).getInputStr());
        int[][] sizes = {{20, 10}, {30, 40}};
        for (int i = 1; i < 4; i++) {
            // Each image block holds a file path; the picked and camera images decode at their
            // source sizes, and the drawing only has to decode.
            Bitmap img = BitmapFactory.decodeFile(blocks.get(i).getImagePath());
            assertNotNull(img);
            if (i < 3) {
                assertEquals(sizes[i - 1][0], img.getWidth());
                assertEquals(sizes[i - 1][1], img.getHeight());
            }
        }
        // The notes list keeps the text blocks apart.
        TodoMainActivity main = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        main.findViewById(R.id.id_menu_mark).performClick();
        idle();
        // The notes list joins a note's text blocks with a newline, here 前\n后.
        assertNotNull(find(main.findViewById(R.id.id_main_framelayout), "前\n后"));
    }

    @Test
    public void pasteInsertsClipboardTextAtTheCursor() {
        TodoAddMarkActivity a = editor(null);
        EditText e = edits(a).get(0);
        type(e, "ab", 1, 1);
        // With an empty clipboard the paste button changes nothing.
        tap(a, R.id.id_bt_past); // empty clipboard: nothing
        assertEquals("ab", e.getText().toString());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "XY"));
        tap(a, R.id.id_bt_past);
        // Pasting at cursor 1 inserts between a and b, giving aXYb.
        assertEquals("aXYb", e.getText().toString());
    }

    // ---- helpers ----

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static TodoAddMarkActivity editor(String noteID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoAddMarkActivity.class);
        // Without a noteID the editor opens a new note.
        if (noteID != null) {
            intent.putExtra("noteID", noteID);
        }
        TodoAddMarkActivity a = Robolectric.buildActivity(TodoAddMarkActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static String newNote(String text) {
        TodoAddMarkActivity a = editor(null);
        edits(a).get(0).setText(text);
        save(a);
        // onlyNote asserts exactly one stored note, so this suits only a test whose store was
        // empty.
        return onlyNote().getNoteID();
    }

    private static NoteBean onlyNote() {
        List<NoteBean> all = NoteBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static void type(EditText e, String text, int selStart, int selEnd) {
        e.requestFocus();
        e.setText(text);
        e.setSelection(selStart, selEnd);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void save(Activity a) {
        // The title bar's menu item saves the note.
        tap(a, R.id.titlebar_tv_menu);
    }

    private static void answerEdit(String text) {
        // The rename and link dialogs share this editText and tv_sure confirm button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(text);
        d.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    private static int background(Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.id_main_layout).getBackground()).getColor();
    }

    private static View dialogView() {
        // Idle first so a dialog just requested is on screen.
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The colour dialog's swatches: its text views before the 取消 row. */
    private static List<TextView> swatches() {
        List<TextView> all = views(dialogView(), TextView.class);
        // Drops the last text view, the 取消 row.
        return all.subList(0, all.size() - 1);
    }

    private static List<EditText> edits(Activity a) {
        return views(a.findViewById(R.id.id_rich_edit), EditText.class);
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Depth first, root included, children in order.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static TextView find(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            // Only shown views count; contentEquals compares characters, so spans on the text do
            // not matter.
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest ancestor that listens for taps. */
    private static void click(View v) {
        // Row texts often have no listener of their own, so the click goes to the first ancestor
        // that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static Set<String> spans(Spanned t) {
        Set<String> out = new TreeSet<>();
        // Each span becomes kind:start-end, e.g. opaque red over 0-3 gives #ffff0000:0-3; a
        // StyleSpan that is not bold counts as I, other span types are skipped, and the TreeSet
        // makes order irrelevant.
        for (Object s : t.getSpans(0, t.length(), Object.class)) {
            String k;
            if (s instanceof StyleSpan) {
                k = ((StyleSpan) s).getStyle() == Typeface.BOLD ? "B" : "I";
            } else if (s instanceof StrikethroughSpan) {
                k = "S";
            } else if (s instanceof UnderlineSpan) {
                k = "U";
            } else if (s instanceof RelativeSizeSpan) {
                k = "x" + ((RelativeSizeSpan) s).getSizeChange();
            } else if (s instanceof ForegroundColorSpan) {
                k = "#" + Integer.toHexString(((ForegroundColorSpan) s).getForegroundColor());
            } else if (s instanceof URLSpan) {
                k = ((URLSpan) s).getURL();
            } else {
                continue;
            }
            out.add(k + ":" + t.getSpanStart(s) + "-" + t.getSpanEnd(s));
        }
        return out;
    }
}
