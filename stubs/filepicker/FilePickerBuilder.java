package filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * Stand-in for the file picker library the chat screens use (not served by any registry): opens
 * FilePickerActivity on the start path; the picked files come back to the activity under "paths".
 */
public class FilePickerBuilder {
    private Activity activity;
    private int maxCount = 1;
    private boolean singleMode = true;
    private String title;
    private String startPath;
    private boolean showHidden;
    private long maxFileSize = Long.MAX_VALUE;
    private String[] fileFilter;
    private int requestCode;

    public FilePickerBuilder setActivity(Activity activity) { this.activity = activity; return this; }

    public FilePickerBuilder setMaxCount(int maxCount) { this.maxCount = maxCount; return this; }

    public FilePickerBuilder setSingleMode(boolean singleMode) { this.singleMode = singleMode; return this; }

    public FilePickerBuilder setTitle(String title) { this.title = title; return this; }

    public FilePickerBuilder setStartPath(String startPath) { this.startPath = startPath; return this; }

    public FilePickerBuilder setShowHidden(boolean showHidden) { this.showHidden = showHidden; return this; }

    public FilePickerBuilder setMaxFileSize(long maxFileSize) { this.maxFileSize = maxFileSize; return this; }

    public FilePickerBuilder setFileFilter(String[] fileFilter) { this.fileFilter = fileFilter; return this; }

    public FilePickerBuilder setRequestCode(int requestCode) { this.requestCode = requestCode; return this; }

    /** The picker screen's look; the stand-in has one look. */
    public FilePickerBuilder setStyle(int style) { return this; }

    public FilePickerBuilder setMultiMode(boolean multiMode) { return setSingleMode(!multiMode); }

    /** With sizeGreater, files above the size are hidden (the stand-in's only mode). */
    public FilePickerBuilder setSizeGreater(boolean sizeGreater) { return this; }

    public FilePickerBuilder setFileSize(long size) { return setMaxFileSize(size); }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(FilePickerActivity.EXTRA_START_PATH, startPath);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, singleMode ? 1 : maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_SHOW_HIDDEN, showHidden);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_SIZE, maxFileSize);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_FILTER,
                fileFilter == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(fileFilter)));
        activity.startActivityForResult(intent, requestCode);
    }
}
