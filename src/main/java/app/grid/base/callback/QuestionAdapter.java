/*
 * Connects a picture grid's delete action to the fragment. Each delete hands the item list,
 * record, column and adapter captured at construction to removeMediaItem, together with the
 * deleted item and its position. The fragment does all the work; this class only carries the
 * references.
 */
package app.grid.base.callback;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.List;

import app.sponsor.view.MediaGridAdapter;

/** Deleting a picture of a picture column removes it from the column's list and value. */
public class QuestionAdapter implements MediaGridAdapter.OnMediaDeleteListener {
    public final BasicInfoCollectionFragmentNew fragment;
    public final List<ImageItem> items;
    public final InfoByQABean infoBean;
    public final ColumnBean columnBean;
    public final MediaGridAdapter adapter;

    public QuestionAdapter(BasicInfoCollectionFragmentNew fragment, List<ImageItem> items, InfoByQABean infoBean,
                           ColumnBean columnBean, MediaGridAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.infoBean = infoBean;
        this.columnBean = columnBean;
        this.adapter = adapter;
    }

    @Override
    public void onDelete(ImageItem imageItem, int position) {
        // The item and its position in the grid are passed on unchanged. Because the other
        // arguments were fixed at construction, one listener serves exactly one column's grid.
        fragment.removeMediaItem(items, infoBean, columnBean, adapter, imageItem, position);
    }
}
