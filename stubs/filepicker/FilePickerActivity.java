package filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Stand-in for the file picker library's screen: lists the files of the start path that pass the
 * filter, a tap picks one; with a max count above one, picks collect until the count is reached.
 * The result carries the picked paths under "paths".
 */
public class FilePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_START_PATH = "startPath";
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_SHOW_HIDDEN = "showHidden";
    public static final String EXTRA_MAX_SIZE = "maxSize";
    public static final String EXTRA_FILTER = "filter";
    public static final String RESULT_PATHS = "paths";

    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        setTitle(in.getStringExtra(EXTRA_TITLE));
        final int max = Math.max(1, in.getIntExtra(EXTRA_MAX_COUNT, 1));
        final List<File> files = list(in);
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position).getAbsolutePath();
            if (!picked.contains(path)) {
                picked.add(path);
            }
            if (picked.size() >= max || max == 1) {
                finishWithResult();
            }
        });
        setContentView(listView);
    }

    @Override
    public void onBackPressed() {
        if (picked.isEmpty()) {
            super.onBackPressed();
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, picked));
        finish();
    }

    private static List<File> list(Intent in) {
        List<File> result = new ArrayList<>();
        String start = in.getStringExtra(EXTRA_START_PATH);
        File[] all = start == null ? null : new File(start).listFiles();
        if (all == null) {
            return result;
        }
        ArrayList<String> filter = in.getStringArrayListExtra(EXTRA_FILTER);
        boolean hidden = in.getBooleanExtra(EXTRA_SHOW_HIDDEN, false);
        long maxSize = in.getLongExtra(EXTRA_MAX_SIZE, Long.MAX_VALUE);
        for (File f : all) {
            if (!f.isFile() || (!hidden && f.getName().startsWith(".")) || f.length() > maxSize) {
                continue;
            }
            boolean ok = filter == null || filter.isEmpty();
            for (String ext : filter == null ? new ArrayList<String>() : filter) {
                ok |= f.getName().toLowerCase(Locale.ROOT).endsWith(ext.toLowerCase(Locale.ROOT));
            }
            if (ok) {
                result.add(f);
            }
        }
        return result;
    }
}
