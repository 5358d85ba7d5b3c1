/*
 * Renders a titled recharge tip whose body has clickable highlighted phrases. bindData sets the
 * title, then buildHighLightContent wraps the content and, for each highlight entry,
 * applyHighLight uses indexesOf to find every occurrence of the entry's text and adds a colour
 * span, a transparent background span and a click span. A clicked span opens a web page chosen by
 * the entry's action code. The shared lastClickTime drops any click that comes within two seconds
 * of the previous accepted click on any span of this component.
 */
package com.dz.business.recharge.ui.component;

import android.text.Spanned;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dz.business.base.recharge.data.RechargeTipBean;
import com.dz.business.base.recharge.data.RechargeTipHighLightBean;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.bridge.R;
import com.dz.business.recharge.databinding.RechargeTipCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.domain.PageUrls;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class RechargeTipComp
  extends UIConstraintComponent<RechargeTipCompBinding, RechargeTipBean>
{
  /**
   * Holds the time in milliseconds of the last accepted click; it starts at 0, so the first click
   * passes the two-second check.
   */
  public long lastClickTime;
  
  public RechargeTipComp(Context context)
  {
    this(context, null, 0);
  }
  
  public RechargeTipComp(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public RechargeTipComp(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  /**
   * Returns the start offsets of every case-sensitive match in ascending order, resuming one
   * character past each hit, so overlapping matches count: "aa" in "aaa" gives [0, 1].
   */
  public final ArrayList<Integer> indexesOf(String source, String text)
  {
    ArrayList<Integer> indexes = new ArrayList<>();
    // an empty text would match at every index without end
    if ((text == null) || (text.length() == 0)) {
      return indexes;
    }
    for (int i = StringsKt.indexOf(source, text, 0, false); i != -1; i = StringsKt.indexOf(source, text, i + 1, false)) {
      indexes.add(Integer.valueOf(i));
    }
    return indexes;
  }
  
  /**
   * Highlights are applied in list order over the same content string, and a null list leaves the
   * text plain.
   */
  public final CharSequence buildHighLightContent(RechargeTipBean bean)
  {
    SpannableString content = new SpannableString(bean.getContent());
    Iterable highLightList = bean.getHighLightList();
    if (highLightList != null)
    {
      Iterator iterator = highLightList.iterator();
      while (iterator.hasNext())
      {
        RechargeTipHighLightBean highLightBean = (RechargeTipHighLightBean)iterator.next();
        applyHighLight(content, bean.getContent(), highLightBean);
      }
    }
    return content;
  }
  
  /**
   * Returns early on null or empty source. A null highlight bean yields null text, which indexesOf
   * turns into no matches, so no span is added.
   */
  public final void applyHighLight(SpannableString content, String source, RechargeTipHighLightBean highLightBean)
  {
    int empty;
    if ((source == null) || (source.length() == 0)) {
      empty = 1;
    } else {
      empty = 0;
    }
    if (empty != 0) {
      return;
    }
    String text;
    if (highLightBean == null) {
      text = null;
    } else {
      text = highLightBean.getText();
    }
    Iterator<Integer> iterator = indexesOf(source, text).iterator();
    while (iterator.hasNext())
    {
      int start = iterator.next().intValue();
      // The span runs from start to start plus the match length; for example, "rule" found at 10
      // covers [10, 14).
      int end = text.length();
      ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getColorById(R.color.common_4C8FE4_4E77BA));
      BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor("#00000000"));
      // Each occurrence gets new span objects, because setting the same span instance again would
      // move it rather than add a second range.
      HighLightClickSpan clickSpan = new HighLightClickSpan(highLightBean);
      end += start;
      // Text typed at either edge is not pulled into the span.
      content.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(backgroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
  
  @Override
  public void initObservers() {}
  
  @Override
  public void initListeners() {}
  
  @Override
  public void initData() {}
  
  @Override
  public RecyclerCell getRecyclerCell()
  {
    return RecyclerCellHelper.getCell(this);
  }
  
  @Override
  public int getRecyclerViewItemPosition()
  {
    return RecyclerCellHelper.getAdapterPosition(this);
  }
  
  @Override
  public DzRecyclerView getRecyclerView()
  {
    return RecyclerCellHelper.getParentRecyclerView(this);
  }
  
  @Override
  public void bindData(RechargeTipBean bean)
  {
    super.bindData(bean);
    if (bean != null)
    {
      getMViewBinding().tvTipTitle.setText(bean.getTitle());
      // The spanned text is set first, then LinkMovementMethod is attached; without that method
      // the ClickableSpans receive no clicks.
      getMViewBinding().tvTipContent.setText(buildHighLightContent(bean));
      getMViewBinding().tvTipContent.setMovementMethod(LinkMovementMethod.getInstance());
      // A transparent highlight colour hides the tint the TextView draws over a pressed link.
      getMViewBinding().tvTipContent.setHighlightColor(Color.parseColor("#00000000"));
    }
  }
  
  /**
   * This is a non-static inner class so that onClick can read and update the enclosing component's
   * lastClickTime.
   */
  public final class HighLightClickSpan
    extends ClickableSpan
  {
    public final RechargeTipHighLightBean highLightBean;
    
    public HighLightClickSpan(RechargeTipHighLightBean highLightBean)
    {
      super();
      this.highLightBean = highLightBean;
    }
    
    public final void openUrl(String url)
    {
      // Opens the web view page from the WebMR route, set to the given url.
      WebViewIntent intent = WebMR.Companion.get().webViewPage();
      intent.setUrl(url);
      intent.start();
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget)
    {
      // clicks within two seconds of the last one are ignored
      if (System.currentTimeMillis() - RechargeTipComp.this.lastClickTime < 2000L)
      {
        // Ignored clicks are still passed to the tracking helper, just as accepted ones are at the
        // end.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        return;
      }
      RechargeTipComp.this.lastClickTime = System.currentTimeMillis();
      RechargeTipHighLightBean bean = this.highLightBean;
      // Action codes "1" to "5" each open one fixed page URL. Any other code, "0" included, opens
      // nothing but still resets lastClickTime and is tracked.
      switch (bean.getAction())
      {
      default: 
        break;
      case "5": 
        openUrl(PageUrls.companion.getRenewalUrl());
        break;
      case "4": 
        openUrl(PageUrls.companion.getSignRuleUrl());
        break;
      case "3": 
        openUrl(PageUrls.companion.getProtectionRulesUrl());
        break;
      case "2": 
        openUrl(PageUrls.companion.getAgreementUrl());
        break;
      case "1": 
        openUrl(PageUrls.companion.getRechargeUrl());
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
    
    @Override
    public void updateDrawState(TextPaint ds)
    {
      // Every span is underlined except those with action "0", which keep their colour but drop
      // the underline.
      ds.setUnderlineText(TextUtils.equals(this.highLightBean.getAction(), "0") ^ true);
    }
  }
}
