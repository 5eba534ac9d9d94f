/*
 * Shows a question's options as a single-column multiple-choice list and grades the chosen set
 * against wrightOptions. Each option view carries its content text as a tag, and grading uses that
 * tag to find views again and match them to options. Selecting or unselecting an item restyles it
 * and updates the option's selected flag. doCheckAnswerWright compares the selection with
 * wrightOptions as sets, colors the views unless in exam mode, and reports the outcome to the
 * answer listener. Data list entries must be QuestionOption objects, since several paths cast
 * them.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.interfaces.IMultiAnswerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MultiSelectFlowLayout extends BaseFlowLayout {
   public IMultiAnswerListener answerListener;
   /**
    * When true, grading skips all coloring and only calls the listener.
    */
   public boolean isExam;
   /**
    * The options counted as right; only the two-argument constructor sets it, so the others keep
    * it empty.
    */
   public List<QuestionOption> wrightOptions = new ArrayList<>();

   public MultiSelectFlowLayout(@NonNull Context context, List<QuestionOption> wrightOptions) {
      super(context);
      this.wrightOptions = wrightOptions;
   }

   public MultiSelectFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public MultiSelectFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Paints a view as right with the tick icon, right border and fill. It is used for right picks
    * and, after a wrong answer, to reveal the right options that were missed.
    */
   private void changItemViewWright(View view) {
      TextView contentView = (TextView)view.findViewById(R.id.txt_content);
      ImageView rightImage = (ImageView)view.findViewById(R.id.image_wright);
      ImageView wrongImage = (ImageView)view.findViewById(R.id.image_wrong);
      LinearLayout container = (LinearLayout)view.findViewById(R.id.llyt_container);
      wrongImage.setVisibility(View.GONE);
      rightImage.setVisibility(View.VISIBLE);
      container.setBackgroundResource(R.drawable.shape_rect_right);
      contentView.setBackgroundColor(this.getResources().getColor(R.color.color_fill_wright));
      contentView.setTextColor(this.getResources().getColor(R.color.color_stroke_wright));
   }

   private void changItemViewWrong(View view) {
      TextView contentView = (TextView)view.findViewById(R.id.txt_content);
      ImageView rightImage = (ImageView)view.findViewById(R.id.image_wright);
      ImageView wrongImage = (ImageView)view.findViewById(R.id.image_wrong);
      LinearLayout container = (LinearLayout)view.findViewById(R.id.llyt_container);
      wrongImage.setVisibility(View.VISIBLE);
      rightImage.setVisibility(View.GONE);
      container.setBackgroundResource(R.drawable.shape_rect_error);
      contentView.setBackgroundColor(this.getResources().getColor(R.color.color_fill_wrong));
      contentView.setTextColor(this.getResources().getColor(R.color.color_stroke_wrong));
   }

   /**
    * Linear scan over the children comparing tags to the option text; returns null if none
    * matches.
    */
   private View getViewByData(String data) {
      for(int i = 0; i < this.flowLayout.getChildCount(); ++i) {
         if (this.flowLayout.getChildAt(i).getTag().equals(data)) {
            return this.flowLayout.getChildAt(i);
         }
      }

      return null;
   }

   /**
    * True if the view's tag equals the text of any option in wrightOptions; an empty list gives
    * false.
    */
   private boolean isWrightView(View view) {
      Iterator iterator = this.wrightOptions.iterator();

      do {
         if (!iterator.hasNext()) {
            return false;
         }
      } while(!view.getTag().equals(((QuestionOption)iterator.next()).getOptionText()));

      return true;
   }

   /**
    * The same tag match, run against the given list instead; grading passes the selected options.
    */
   private boolean isWrongView(List<QuestionOption> list, View view) {
      Iterator iterator = list.iterator();

      do {
         if (!iterator.hasNext()) {
            return false;
         }
      } while(!view.getTag().equals(((QuestionOption)iterator.next()).getOptionText()));

      return true;
   }

   @Override
   public View buildItemView(int position, ILayoutItemBean bean) {
      View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_flowlayout_multi_select, null, false);
      TextView sectionView = (TextView)itemView.findViewById(R.id.txt_section_name);
      TextView contentView = (TextView)itemView.findViewById(R.id.txt_content);
      String content = bean.itemContent();
      contentView.setText((CharSequence)(TextUtils.isEmpty(content) ? "" : content));
      // Option label: A, B, C, ...
      sectionView.setText(String.valueOf((char)(position + 65)));
      // The tag is the raw content, not the empty-string fallback shown above; grading matches
      // views by it.
      itemView.setTag(bean.itemContent());
      return itemView;
   }

   public void doCheckAnswerWright() {
      // A snapshot of the current selection, cast to QuestionOption.
      List selectedOptions = new ArrayList();
      Iterator selectedIterator = this.getSelectedList().iterator();

      while(selectedIterator.hasNext()) {
         selectedOptions.add((QuestionOption)selectedIterator.next());
      }

      // The answer is right only when the selection equals the set of right options
      boolean allRight = true;
      Iterator rightIterator = this.wrightOptions.iterator();

      QuestionOption option;
      while(rightIterator.hasNext()) {
         option = (QuestionOption)rightIterator.next();
         if (!selectedOptions.contains(option)) {
            allRight = false;
            break;
         }
      }

      // This second pass catches extra picks: with right {A, C} and selection {A, C, D}, the first
      // loop passes but D fails here. Matching uses contains, so duplicates are ignored and two
      // empty lists count as right.
      Iterator checkIterator = selectedOptions.iterator();

      while(checkIterator.hasNext()) {
         option = (QuestionOption)checkIterator.next();
         if (!this.wrightOptions.contains(option)) {
            allRight = false;
            break;
         }
      }

      // Marks every graded pick as selected on its data object, whatever the outcome.
      Iterator markIterator = selectedOptions.iterator();

      while(markIterator.hasNext()) {
         ((QuestionOption)markIterator.next()).setIsSelected(true);
      }

      if (allRight) {
         if (!this.isExam) {
            for(int i = 0; i < selectedOptions.size(); ++i) {
               // requireNonNull throws if a selected option's text matches no child view's tag.
               this.changItemViewWright(Objects.requireNonNull(this.getViewByData(((QuestionOption)selectedOptions.get(i)).getOptionText())));
            }
         }

         IMultiAnswerListener listener = this.answerListener;
         if (listener != null) {
            listener.onAnswerWright(this.wrightOptions);
         }
      } else {
         if (!this.isExam) {
            // Example with right {A, C} and selection {A, B}: A is first painted wrong, then
            // repainted right; B stays wrong; C, which was not chosen, is painted right to reveal
            // it. Views matched by neither check keep their current look.
            for(int i = 0; i < this.flowLayout.getChildCount(); ++i) {
               View child = this.flowLayout.getChildAt(i);
               if (this.isWrongView(selectedOptions, child)) {
                  this.changItemViewWrong(child);
               }

               if (this.isWrightView(child)) {
                  this.changItemViewWright(child);
               }
            }
         }

         IMultiAnswerListener listener = this.answerListener;
         if (listener != null) {
            // Receives both the right options and the actual picks.
            listener.onAnswerWrong(this.wrightOptions, selectedOptions);
         }
      }

   }

   /**
    * Restyles the view as selected and sets the option's flag; the entry at
    * getDataList().get(position) must be a QuestionOption.
    */
   @Override
   public void doOnItemViewSelected(int position, View view) {
      TextView contentView = (TextView)view.findViewById(R.id.txt_content);
      LinearLayout container = (LinearLayout)view.findViewById(R.id.llyt_container);
      container.setBackgroundResource(R.drawable.shape_rect_normal_selected);
      contentView.setBackgroundColor(this.getResources().getColor(R.color.color_fill_normal_selected));
      contentView.setTextColor(this.getResources().getColor(R.color.color_gray2));
      ((QuestionOption)this.getDataList().get(position)).setIsSelected(true);
   }

   /**
    * Also clears both result icons, so an item graded earlier returns to the plain look when
    * unselected.
    */
   @Override
   public void doOnItemViewUnSelected(int position, View view) {
      TextView contentView = (TextView)view.findViewById(R.id.txt_content);
      ImageView rightImage = (ImageView)view.findViewById(R.id.image_wright);
      ImageView wrongImage = (ImageView)view.findViewById(R.id.image_wrong);
      LinearLayout container = (LinearLayout)view.findViewById(R.id.llyt_container);
      wrongImage.setVisibility(View.GONE);
      rightImage.setVisibility(View.GONE);
      container.setBackgroundResource(R.drawable.shape_rect_normal);
      contentView.setBackgroundColor(this.getResources().getColor(R.color.color_fill_normal));
      contentView.setTextColor(this.context.getResources().getColor(R.color.common_text_color_black));
      ((QuestionOption)this.getDataList().get(position)).setIsSelected(false);
   }

   @Override
   public int getColumns() {
      return 1;
   }

   @Override
   public int getRows() {
      return 10;
   }

   @Override
   public BaseFlowLayout.SelectModel getSelectModel() {
      return BaseFlowLayout.SelectModel.MultiChoice;
   }

   @Override
   public boolean needFix() {
      return true;
   }

   public void setAnswerListener(IMultiAnswerListener answerListener) {
      this.answerListener = answerListener;
   }

   /**
    * Set this before grading; it is read only inside doCheckAnswerWright.
    */
   public void setExam(boolean isExam) {
      this.isExam = isExam;
   }
}
