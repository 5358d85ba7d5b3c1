/*
 * Shows the recharge page's user header: avatar, nickname, a subtitle line and a VIP tag whose
 * image and text colours follow the VIP status. bindData fills the avatar and texts from the bean,
 * then calls setViewColor with its status so styling is reset on every bind.
 */
package com.dz.business.recharge.ui.component;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dz.business.base.data.bean.RuleBean;
import com.dz.business.recharge.R;
import com.dz.business.recharge.data.bean.RechargeVipBean;
import com.dz.business.recharge.databinding.RechargeVipUserInfoCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzImageView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.image.ImageLoaderKt;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

public final class RechargeVipUserInfoComp
  extends UIConstraintComponent<RechargeVipUserInfoCompBinding, RechargeVipBean>
{
  public RechargeVipUserInfoComp(Context context)
  {
    this(context, null, 0);
  }
  
  public RechargeVipUserInfoComp(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public RechargeVipUserInfoComp(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  /**
   * Only status 1 gets the VIP tag image and dark text colours. Status 0 hides the tag, and null
   * or any other value, such as 2, shows the default tag; both of these use white-based text
   * colours. Each branch sets visibility itself, so a recycled view never keeps a stale tag state.
   */
  private final void setViewColor(Integer vipStatus)
  {
    if ((vipStatus != null) && (vipStatus.intValue() == 1))
    {
      getMViewBinding().imgVipTag.setVisibility(View.VISIBLE);
      getMViewBinding().imgVipTag.setImageResource(R.drawable.recharge_vip_info_tag_ic);
      getMViewBinding().tvUserId.setTextColor(getColorById(R.color.common_FF8F2D05));
      getMViewBinding().tvVipState.setTextColor(getColorById(R.color.common_80_8F2D05));
    }
    else
    {
      int visibility;
      if ((vipStatus != null) && (vipStatus.intValue() == 0)) {
        // 8 and 0 are the View.GONE and View.VISIBLE values.
        visibility = 8;
      } else {
        visibility = 0;
      }
      getMViewBinding().imgVipTag.setVisibility(visibility);
      getMViewBinding().imgVipTag.setImageResource(R.drawable.recharge_vip_info_tag_ic_default);
      getMViewBinding().tvUserId.setTextColor(getColorById(R.color.common_FFFFFF_FFFFFF));
      getMViewBinding().tvVipState.setTextColor(getColorById(R.color.common_60_FFFFFF_in));
    }
  }
  
  @Override
  public void initListeners() {}
  
  @Override
  public void initObservers() {}
  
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
  public void bindData(RechargeVipBean bean)
  {
    super.bindData(bean);
    // A null bean skips every update, leaving whatever the view showed before.
    if (bean != null)
    {
      DzImageView imgUserIcon = getMViewBinding().imgUserIcon;
      // The default avatar drawable is passed as both of the last two drawable arguments.
      ImageLoaderKt.loadImage(imgUserIcon, bean.getAvatar(), 0, R.drawable.bbase_ic_default_avatar, R.drawable.bbase_ic_default_avatar);
      TextView tvUserId = getMViewBinding().tvUserId;
      String nickName = bean.getNickName();
      // A null nickname or subtitle becomes an empty string, so a recycled view clears the
      // previous user's text.
      tvUserId.setText(nickName == null ? "" : nickName);
      TextView tvVipState = getMViewBinding().tvVipState;
      String subtitle = bean.getSubtitle();
      tvVipState.setText(subtitle != null ? subtitle : "");
      setViewColor(bean.getVipStatus());
    }
  }
  
  public final void setVipRuleData(RuleBean rule)
  {
  }
}
