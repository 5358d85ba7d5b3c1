/*
 * Selection and payment logic shared by the recharge screens. Implementations hold the money
 * (gear) list, the pay way list, the selected items, their positions and the live data, and the
 * default methods hand the work to the static RechargeHelper. When gears are loaded,
 * refreshMoneyList selects the money whose check is 1 (or else the first one). selectDefaultPayWay
 * then marks which pay ways support that money and picks one, and refreshSelection flags the pick.
 * A money click deselects the old cell, publishes the new money's best coupon and the agreement,
 * recomputes the amount and reruns the pay-way defaults. pay checks the network and both
 * selections, then hands a PayInfo to PayManager, whose result is posted to the pay result live
 * data.
 */
package app.recharge.util;

import android.content.Context;
import android.text.TextUtils;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.base.recharge.data.RechargeAgreementBean;
import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayResultBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;
import com.dz.business.recharge.data.bean.PayInfo;
import com.dz.business.recharge.ui.component.RechargeMoneyBlockComp;
import com.dz.business.recharge.ui.component.RechargeMoneyVipBlockComp;
import com.dz.business.recharge.ui.component.RechargeOutsideMoneyBlockComp;
import com.dz.business.recharge.ui.component.RechargePayWayBlockComp;
import com.dz.business.recharge.ui.component.RechargeVipMoneyBlockComp;
import com.dz.business.recharge.utils.PayManager;
import com.dz.business.track.trace.SourceNode;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import app.device.ConnectionUtil;
import app.device.Logger;
import app.livedata.StateLiveData;
import app.recharge.callback.MoneyActionListener;
import app.recharge.ui.result.RechargeResultCallback;
import app.toast.ToastUtils;
import app.ui.recycler.RecyclerCell;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface RechargeViewModel {

    ArrayList<RechargePayWayBean> getPayWayList();
    ArrayList<RechargeMoneyBean> getMoneyList();

    /**
     * Positions are recycler cell indices: the click handlers redraw the old selection at the
     * stored position, so a stored position must match the list on screen.
     */
    void setMoneyPosition(int position);
    RechargeMoneyBean getSelectedMoney();
    void setSelectedMoney(RechargeMoneyBean selectedMoney);
    StateLiveData<RechargeAgreementBean> getAgreementLiveData();
    RechargeAgreementBean getAgreement();
    StateLiveData<RechargeCouponItemBean> getCouponLiveData();
    int getCurrentMoneyPosition();

    RechargePayWayBean getSelectedPayWay();
    void setPayWayPosition(int position);
    /**
     * selectDefaultPayWay reads this value to keep the earlier pay way, matched by descId, when
     * the new money supports it.
     */
    RechargePayWayBean getPreviousPayWay();
    int getCurrentPayWayPosition();
    /**
     * Called for every tap on a supported pay way, and also for a tap on the pay way that is
     * already selected.
     */
    void onPayWaySelected(RechargePayWayBean bean);
    void notifyPayWayChanged(RechargePayWayBean selectedBean);
    SourceNode getSource();
    Map<String, Object> getSourceExtend();
    int getSourceType();
    String getSourceInfo();
    StateLiveData<String> getDiscountLiveData();
    StateLiveData<RechargePayResultBean> getPayResultLiveData();

    void setMoneyList(ArrayList<RechargeMoneyBean> moneyList);
    void setPayWayList(ArrayList<RechargePayWayBean> payWayList);
    void setSource(SourceNode source);
    void setSourceExtend(Map<String, Object> sourceExtend);
    void setSourceInfo(String sourceInfo);
    void setSourceType(int sourceType);

    /** Sets the pay way the page pays with (the pages that keep it apart hand it to notifyPayWayChanged). */
    default void setSelectedPayWay(RechargePayWayBean bean) {
        notifyPayWayChanged(bean);
    }

    /** The selected coupon changed: the price to pay follows. */
    default void refreshCoupon() {
        // The coupon live data must already hold the new coupon; onMoneyClick sets it before
        // calling this.
        RechargeHelper.updateDiscount(this);
    }

    /** The selected money changed: the pay ways that support it are marked, and one of them chosen. */
    default void notifyMoneyChanged() {
        RechargeHelper.selectDefaultPayWay(this);
        // This runs after the default is chosen because selectDefaultPayWay clears the selected
        // flag of each pay way it checks and only stores the choice; the flag and position are set
        // here.
        refreshSelection();
    }

    /** Marks the chosen pay way selected at its position. */
    default void refreshSelection() {
        RechargePayWayBean payWay = getSelectedPayWay();
        // With no pay way chosen, no row is flagged.
        if (payWay != null) RechargeHelper.selectPayWay(this, payWay);
    }

    /** New gears: the default money is selected, then the pay ways for it. */
    default void refreshMoneyList() {
        // The money is picked first because which pay ways are supported depends on the selected
        // money.
        RechargeHelper.selectDefaultMoney(this);
        notifyMoneyChanged();
    }

    default void selectMoney(DzRecyclerView rvMoney, DzRecyclerView rvPayWay, int position, RechargeMoneyBean money) {
        RechargeHelper.onMoneyClick(this, rvMoney, rvPayWay, position, money);
    }

    default void selectPayWay(DzRecyclerView rvMoney, DzRecyclerView rvPayWay, int position, RechargePayWayBean payWay) {
        RechargeHelper.onPayWayClick(this, rvMoney, rvPayWay, position, payWay);
    }

    /**
     * position does not index the list; buildMoneyItem uses it to pick the cell view for all
     * items.
     */
    default List<RecyclerCell<RechargeMoneyBean>> createMoneyCells(int position, List<RechargeMoneyBean> moneyList, MoneyActionListener listener) {
        return RechargeHelper.buildMoneyItems(this, position, moneyList, listener);
    }

    default List<RecyclerCell<RechargePayWayBean>> createPayWayCells(List<RechargePayWayBean> payWayList, RechargePayWayBlockComp.PayWayListener listener) {
        return RechargeHelper.buildPayWayItems(this, payWayList, listener);
    }

    default void doPay(Context context) {
        RechargeHelper.pay(this, context);
    }

    /**
     * Static code with no state of its own behind the default methods; all state is read and
     * written through the RechargeViewModel passed in.
     */
    public static final class RechargeHelper {

        /**
         * Each money whose check is 1 is flagged selected, and the view model keeps the last such
         * money and its index. For example, checks [0, 1, 1] flag items 1 and 2, and item 2
         * becomes the selection at position 2.
         */
        public static void selectDefaultMoney(RechargeViewModel vm) {
            ArrayList<RechargeMoneyBean> moneys = vm.getMoneyList();
            if (moneys != null) {

                int position = 0;

                for ( Object item0 : moneys ) {
                    int index = position++;
                    // The counter turns negative only after Integer.MAX_VALUE items; the Kotlin
                    // helper throws then, and the throw null after it is never reached.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RechargeMoneyBean bean = (RechargeMoneyBean) item0;
                    Integer moneyCheck = bean.getCheck();

                    // A null check or any value other than 1 deselects the bean.
                    if (moneyCheck == null || moneyCheck != 1) {
                        bean.setSelected(false);

                    } else {
                        bean.setSelected(true);
                        vm.setSelectedMoney(bean);
                        vm.setMoneyPosition(index);
                    }
                }
            }
            int size = 0;
            ArrayList<RechargeMoneyBean> moneyList = vm.getMoneyList();
            if (moneyList != null) size = moneyList.size();

            // The fallback tests the view model's stored selection, which this method does not
            // clear, so it picks the first money only when nothing was selected before.
            if (vm.getSelectedMoney() == null && size > 0) {
                ArrayList<RechargeMoneyBean> moneyList2 = vm.getMoneyList();
                // get(0) cannot fail because size was measured from the same list just above.
                RechargeMoneyBean moneyBean = moneyList2 == null ? null : moneyList2.get(0);
                if (moneyBean != null) {
                    moneyBean.setSelected(true);
                }
                vm.setSelectedMoney(moneyBean);
                vm.setMoneyPosition(0);
            }
        }
        /**
         * 设置默认支付方式
         */
        public static void selectDefaultPayWay(RechargeViewModel vm) {
            // Preference order among the pay ways that support the selected money: the only one if
            // there is exactly one, then one matching the previous pay way's descId, then the
            // first with check 1, then the first. For example, with supported A (check 0) and B
            // (check 1) and a previous pay way C, C matches neither, so B is chosen.
            List<RechargePayWayBean> mSupportedPayWayList = new ArrayList<>();
            RechargePayWayBean payWayBean;
            int payWaySize = 0;
            ArrayList<RechargePayWayBean> payWayList = vm.getPayWayList();
            if (payWayList != null) payWaySize = payWayList.size();

            // Same as payWaySize != 1: a null or empty list and lists of two or more take this
            // branch, and a single pay way skips to the forced choice at the end.
            if (payWaySize <= 0 || payWaySize != 1) {
                List<RechargePayWayBean> mCheckSelectPayWayList;
                int position = 0;
                Iterable payWays = vm.getPayWayList();
                if (payWays != null) {

                    for (Object item : payWays) {
                        int index = position++;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        RechargePayWayBean bean = (RechargePayWayBean) item;

                        // With no money selected, no pay way counts as supporting, and the list of
                        // supported ways stays empty.
                        RechargeMoneyBean selectedMoney = vm.getSelectedMoney();

                        boolean isSupport = false;
                        if (selectedMoney != null) {
                            isSupport = selectedMoney.isCheckSupportPayWay(bean);
                        }

                        if (isSupport) {
                            // The list index is recorded so that selectPayWay can later restore
                            // the position of this row.
                            bean.setMPosition(index);
                            // The selected flag is cleared on each pay way checked here;
                            // refreshSelection sets it again on the chosen one.
                            bean.setSelected(false);
                            bean.setSupportSelectedMoney(true);
                            mSupportedPayWayList.add(bean);

                        } else {
                            bean.setSelected(false);
                            bean.setSupportSelectedMoney(false);
                        }
                    }
                }

                if (mSupportedPayWayList.size() > 0 && mSupportedPayWayList.size() == 1) {
                    payWayBean = mSupportedPayWayList.get(0);
                    Intrinsics.checkNotNullExpressionValue(payWayBean, "mSupportedPayWayList[0]");
                    vm.setSelectedPayWay(payWayBean);
                    return;
                }

                // TextUtils.equals treats two null descIds as equal, so a previous pay way without
                // an id matches supported ways that have no id either.
                if (vm.getPreviousPayWay() != null) {
                    ArrayList<RechargePayWayBean> arrayList = new ArrayList<>();
                    Iterator iterator = mSupportedPayWayList.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        RechargePayWayBean it = (RechargePayWayBean) element;
                        RechargePayWayBean previousPayWay = vm.getPreviousPayWay();
                        String previousDescId = null;
                        if (previousPayWay != null) previousDescId = previousPayWay.getDescId();

                        if (TextUtils.equals(previousDescId, it.getDescId())) arrayList.add(it);
                    }
                    mCheckSelectPayWayList = arrayList;

                    Logger.LogHelper logger = Logger.instance;
                    String tag = "king_recharge_pay";
                    StringBuilder message = new StringBuilder();
                    message.append("充值成功的支付方式 mCheckSelectPayWayList.size ").append(mCheckSelectPayWayList.size()).append(" mSupportedPayWayList ").append(mSupportedPayWayList.size());
                    logger.info(tag, message.toString());
                    // message is set to null only as an empty-result flag, so that control falls
                    // through to the check-flag preference.
                    if (mCheckSelectPayWayList.isEmpty()) {
                        message = null;
                    }
                    if (message != null) {
                        vm.setSelectedPayWay(mCheckSelectPayWayList.get(0));
                        return;
                    }
                }
                // Next preference: among the supported ways, the one with check equal to 1 that
                // comes first in list order.
                ArrayList<RechargePayWayBean> arrayList = new ArrayList<>();

                Iterator checkIterator = mSupportedPayWayList.iterator();

                while (checkIterator.hasNext()) {
                    Object element = checkIterator.next();
                    RechargePayWayBean it = (RechargePayWayBean) element;
                    Integer check = it.getCheck();
                    if (check == null || check != 1) {

                    } else {
                        arrayList.add(it);
                    }
                }
                mCheckSelectPayWayList = arrayList;

                Logger.LogHelper checkLogger = Logger.instance;
                String checkTag = "king_recharge_pay";
                String checkPrefix = ("充值成功的支付方式mCheckDefaultList.size ");
                checkLogger.info(checkTag, checkPrefix + mCheckSelectPayWayList.size() + " mSupportedPayWayList " + mSupportedPayWayList.size());
                // The used-up iterator is non-null, so setting it to null is what marks that no
                // supported way has check 1.
                if (mCheckSelectPayWayList.isEmpty()) {
                    checkIterator = null;
                }
                if (checkIterator != null) {
                    vm.setSelectedPayWay(mCheckSelectPayWayList.get(0));
                    return;
                }
                // Last resort: the first supported way in list order.
                if (mSupportedPayWayList.size() > 0) {
                    payWayBean = mSupportedPayWayList.get(0);
                    Intrinsics.checkNotNullExpressionValue(payWayBean, "mSupportedPayWayList[0]");
                    vm.setSelectedPayWay(payWayBean);
                    return;
                }
                // Reached when no pay way supports the money, including an empty pay way list or
                // no selected money; null is passed on through notifyPayWayChanged.
                vm.setSelectedPayWay(null);
                return;
            }
            // 只有一种支付的时候,强制选择该支付
            ArrayList<RechargePayWayBean> payWayList2 = vm.getPayWayList();
            // With exactly one pay way it is chosen even if the money does not support it; its
            // support flag, selected flag and mPosition are left as they were.
            payWayBean = payWayList2 == null ? null : payWayList2.get(0);
            if (payWayBean != null) {
                vm.setSelectedPayWay(payWayBean);
            }
        }

        public static void reset(RechargeViewModel vm) {


        }

        public static void onPayWayClick(RechargeViewModel vm, DzRecyclerView rvMoney, DzRecyclerView rvPayWay,
                                         int clickPosition, RechargePayWayBean currentClickPay) {

            // Tapping the selected pay way only reports it again; the cells stay as they are.
            if (currentClickPay.isSelected()) {
                vm.onPayWaySelected(currentClickPay);
                return;
            }
            boolean isSupport = currentClickPay.isSupportSelectedMoney();
            // A pay way that does not support the selected money ignores the tap completely.
            if (isSupport) {
                // 取消之前选中支付方式的高亮
                RechargePayWayBean previouslySelectedPay = vm.getSelectedPayWay();
                if (previouslySelectedPay != null) {
                    // The stored position locates the old row, so it must still match the list on
                    // screen.
                    int oldPosition = vm.getCurrentPayWayPosition();
                    previouslySelectedPay.setSelected(false);
                    rvPayWay.updateCellData(oldPosition, previouslySelectedPay);
                }
                // 设置新点击的支付状态为高亮
                currentClickPay.setSelected(true);
                rvPayWay.updateCellData(clickPosition, currentClickPay);
                // 更新选择状态
                vm.setPayWayPosition(clickPosition);
                vm.onPayWaySelected(currentClickPay);
                vm.notifyPayWayChanged(currentClickPay);
                // The current agreement is set again so its observers refresh for the new pay way.
                vm.getAgreementLiveData().setValue(vm.getAgreement());
            }
        }

        public static void onMoneyClick(RechargeViewModel vm, DzRecyclerView rvMoney, DzRecyclerView rvPayWay,
                                        int currentMoneyPos, RechargeMoneyBean currentClickMoney) {

            // 只有在金额变化后,相关的页面和业务才处理更新,已经选择的(数据相同)则无需更新
            if (!currentClickMoney.isSelected()) {

                RechargeMoneyBean previouslySelectedPayMoney = vm.getSelectedMoney();
                if (previouslySelectedPayMoney != null) {
                    int position = vm.getCurrentMoneyPosition();
                    previouslySelectedPayMoney.setSelected(false);
                    rvMoney.updateCellData(position, previouslySelectedPayMoney);
                }

                currentClickMoney.setSelected(true);
                rvMoney.updateCellData(currentMoneyPos, currentClickMoney);
                vm.setMoneyPosition(currentMoneyPos);
                vm.setSelectedMoney(currentClickMoney);

                // 选中金额变化,影响优惠券信息
                RechargeCouponItemBean yhqBean = currentClickMoney.getOptimalYhq();
                // The coupon is replaced by this money's best coupon, which may be null, and that
                // clears the old choice.
                vm.getCouponLiveData().setValue(yhqBean);

                {
                    // 更新协议数据
                    RechargeAgreementBean agreement = vm.getAgreement();
                    vm.getAgreementLiveData().setValue(agreement);
                }

                // This runs after the money and coupon are set, so the amount uses both new
                // values.
                vm.refreshCoupon();
                vm.notifyMoneyChanged();

                // The whole pay way list is redrawn because notifyMoneyChanged rewrote the support
                // and selected flags of every row.
                rvPayWay.notifyDataChanged();
            }
        }
        /**
         * One cell per pay way, drawn by RechargePayWayBlockComp, with the listener as the cell's
         * action listener.
         */
        public static RecyclerCell<RechargePayWayBean> buildPayWayItem(RechargeViewModel viewModel, RechargePayWayBean tdata, RechargePayWayBlockComp.PayWayListener payWayActionListener) {
            RecyclerCell<RechargePayWayBean> item = new RecyclerCell<>();
            item.setViewClass(RechargePayWayBlockComp.class);
            item.setData(tdata);
            item.setActionListener3(payWayActionListener);
            return item;
        }
        public static List<RecyclerCell<RechargePayWayBean>> buildPayWayItems(RechargeViewModel vm,
                                                                              List<RechargePayWayBean> payWayList,
                                                                              RechargePayWayBlockComp.PayWayListener payWayActionListener) {
            Intrinsics.checkNotNullParameter(payWayActionListener, "payWayActionListener");

            final List<RecyclerCell<RechargePayWayBean>> results = new ArrayList();

            // A null or empty list gives an empty cell list, never null.
            if (payWayList != null && !payWayList.isEmpty()) {
                for (final RechargePayWayBean tdata : payWayList) {
                    RecyclerCell<RechargePayWayBean> m = buildPayWayItem(vm, tdata, payWayActionListener);
                    results.add(m);
                }
            }
            return results;
        }


        /**
         * position picks the view for the cell: 2 gives RechargeOutsideMoneyBlockComp, 3 gives
         * RechargeVipMoneyBlockComp, and any other value depends on gearLx, where 1 gives
         * RechargeMoneyBlockComp and null or another value gives RechargeMoneyVipBlockComp.
         */
        public static RecyclerCell<RechargeMoneyBean> buildMoneyItem(RechargeViewModel viewModel, int position, RechargeMoneyBean tdata, MoneyActionListener moneyActionListener) {
            RecyclerCell<RechargeMoneyBean> item = new RecyclerCell<>();

            Class viewClass;
            if (position != 2)
                if (position != 3) {
                    Integer lX = tdata.getGearLx();
                    viewClass = !(lX == null || lX != 1) ? RechargeMoneyBlockComp.class : RechargeMoneyVipBlockComp.class;

                } else {
                    viewClass = RechargeVipMoneyBlockComp.class;
                }
            else {
                viewClass = RechargeOutsideMoneyBlockComp.class;
            }

            item.setViewClass(viewClass);
            item.setData(tdata);
            item.setActionListener3(moneyActionListener);
            return item;
        }
        public static List<RecyclerCell<RechargeMoneyBean>> buildMoneyItems(RechargeViewModel vm,
                                                                           int position, List<RechargeMoneyBean> moneyList,
                                                                           MoneyActionListener moneyActionListener) {
            Intrinsics.checkNotNullParameter(moneyActionListener, "moneyActionListener");

            List<RecyclerCell<RechargeMoneyBean>> results = new ArrayList<>();

            if (moneyList != null && !moneyList.isEmpty()) {
                for (RechargeMoneyBean tdata : moneyList) {
                    // The same position is passed for every item, so all cells in one list use one
                    // view family, with only gearLx varying it.
                    RecyclerCell<RechargeMoneyBean> m = buildMoneyItem(vm, position, tdata, moneyActionListener);
                    results.add(m);
                }
            }
            return results;
        }

        /**
         * 提供给页面去算支付的结果 -> pay- > 结果 -> onResult ->liveData
         */
        public static void pay(RechargeViewModel viewModel, Context context) {

            final ConnectionUtil.Companion manager = ConnectionUtil.Companion;
            boolean nw = manager.isNetworkAvailable(context);
            // The checks run in order (network, then money, then pay way), and each one shows a
            // toast and stops before any PayInfo is built.
            if (!nw) {
                String result = "网络异常，请稍后重试";
                ToastUtils.showToastIfNotEmpty(result);
                return;
            }
            RechargeMoneyBean payMoneyBean = viewModel.getSelectedMoney();
            if (payMoneyBean == null) {
                String result2 = "请您选择充值金额";
                ToastUtils.showToastIfNotEmpty(result2);
                return;
            }
            RechargePayWayBean rechargePayWayBean = viewModel.getSelectedPayWay();
            if (rechargePayWayBean == null) {
                String result2 = "请您选择支付方式";
                ToastUtils.showToastIfNotEmpty(result2);
                return;
            }
            PayInfo payInfo = new PayInfo();
            // 选中充值档位id
            payInfo.setId(payMoneyBean.getId());
            // 选中支付方式descId
            payInfo.setDescId(rechargePayWayBean.getDescId());
            // 充值档位verifyParam
            String verifyParam = payMoneyBean.getVerifyParam();
            // A null verifyParam is sent as an empty string.
            if (verifyParam == null) verifyParam = "";
            payInfo.setVerifyParam(verifyParam);
            // 用户选中优惠券ID
            RechargeCouponItemBean coupon = (RechargeCouponItemBean) viewModel.getCouponLiveData().getValue();
            String couponId = coupon == null ? null : coupon.getId();
            if (couponId == null) couponId = "";
            payInfo.setYhqId(couponId);

            BaseBean sSource = viewModel.getSource();
            // The source node is serialized with toJson, and a null source becomes an empty
            // string.
            String json = sSource == null ? null : sSource.toJson();
            if (json == null) json = "";
            payInfo.setSource(json);

            // These source values are passed on unchanged, nulls included.
            payInfo.setSourceExtend(viewModel.getSourceExtend());
            payInfo.setSourceInfo(viewModel.getSourceInfo());
            payInfo.setSourceType(viewModel.getSourceType());

            PayManager payManager = PayManager.companion.getInstance();
            RechargeResultCallback resultCallback = new RechargeResultCallback() {

                @Override
                public void onPayResult(RechargePayResultBean payResult) {
                    // The result must be non-null; the Kotlin check throws otherwise.
                    Intrinsics.checkNotNullParameter(payResult, "result");
                    // Screens read the outcome from this live data rather than from a return
                    // value.
                    viewModel.getPayResultLiveData().setValue(payResult);
                    String message = payResult.getMessage();
                    String msg = Intrinsics.stringPlus("-----------onResult getResultMsg ", message);
                    Logger.instance.info("king_pay", msg);
                }
            };
            payManager.startPay(context, payInfo, resultCallback);
        }

        /**
         * Publishes the selected money minus the coupon's money, each defaulting to 0.0, as a
         * double string: 30.0 with a 5.0 coupon gives "25.0", nothing selected gives "0.0", and a
         * 5.0 coupon on 3.0 gives "-2.0".
         */
        public static void updateDiscount(RechargeViewModel vmTwo) {
            double payFee;
            Double classFrontend;
            RechargeMoneyBean selectedMoney = vmTwo.getSelectedMoney();
            double selectedMoneyValue;
            if (selectedMoney != null && (classFrontend = selectedMoney.getMoney()) != null) {
                selectedMoneyValue = classFrontend;

            } else {
                selectedMoneyValue = 0.0;
            }

            RechargeCouponItemBean coupon = (RechargeCouponItemBean) vmTwo.getCouponLiveData().getValue();
            if (coupon != null) {
                payFee = coupon.getMoney();
            } else
                payFee = 0.0;

            vmTwo.getDiscountLiveData().setValue(String.valueOf((double) (selectedMoneyValue - payFee)));
        }

        /**
         * 设置当前的支付方式
         */
        public static void selectPayWay(RechargeViewModel vm, RechargePayWayBean payWayBean) {
            // A null pay way throws before any state changes.
            Intrinsics.checkNotNullParameter(payWayBean, "mPayWayBean");
            // 选中该支付方式
            payWayBean.setSelected(true);
            // 通知支付方式变化
            vm.notifyPayWayChanged(payWayBean);
            // 设置当前支付方式的位置
            vm.setPayWayPosition(payWayBean.getMPosition());
        }
    }
}
