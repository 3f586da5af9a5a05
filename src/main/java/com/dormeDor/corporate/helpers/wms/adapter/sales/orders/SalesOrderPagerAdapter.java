/*
 * Builds the tabs of one sales order, each a SalesOrderWmsFragment given an empty-list text, a
 * stage code from 0 to 6, and the order. Two values on the order decide the tab set: a positive
 * subtype selects the shorter pack list over the pick list, and a positive type adds one tab to
 * either. Count, title and fragment methods all branch on those two values in the same way, so a
 * tab's title and its stage code stay matched by position. Every call reads the order again, so it
 * must be non-null and hold an order.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormedor.corporate.generic.R;

import app.store.OrderBundle;

import salesorder.SalesOrderWmsFragment;

public class SalesOrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Shared by every tab fragment; getOrder is dereferenced on each count, title and item call.
     */
    private OrderBundle orderData;

    public SalesOrderPagerAdapter(Context context, OrderBundle orderData, FragmentManager fm) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        this.context = context;
        this.orderData = orderData;
    }

    // The quick pack flow drops the picked and pack tabs; the packed tab only exists when its step is on
    @Override
    public int getCount() {
        // For example, subtype 1 and type 1 gives 5 tabs, and subtype 0 and type 0 gives 6.
        return (this.orderData.getOrder().getSubtypeId() > 0) ? this.countForPack() : this.countForPick();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Must use the same subtype test as getCount and getItem, or titles and fragments drift
        // apart.
        return (this.orderData.getOrder().getSubtypeId() > 0) ? this.packTitle(position) : this.pickTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has already made, so this runs once per position
        // and later changes to the order do not rebuild existing tabs by themselves.
        return (this.orderData.getOrder().getSubtypeId() > 0) ? this.createPackFragment(position) : this.createPickFragment(position);
    }

    private int countForPack() {
        // A positive type adds the packed tab: 5 tabs, otherwise 4.
        return (this.orderData.getOrder().getTypeId() > 0) ? 5 : 4;
    }

    private int countForPick() {
        // Pick, picked, pack, then the later stages: 7 with the packed tab, 6 without.
        return (this.orderData.getOrder().getTypeId() > 0) ? 7 : 6;
    }

    /**
     * With a positive type every later title moves up one position for the packed tab, so position
     * 2 reads load with it and loaded without it.
     */
    private CharSequence packTitle(int position) {
        switch (position) {
            case 1:
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_packed_title) : this.context.getString(R.string.sales_order_pr_item_load_title);
            case 2:
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_load_title) : this.context.getString(R.string.sales_order_pr_item_loaded_title);
            case 3:
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_loaded_title) : this.context.getString(R.string.sales_order_pr_item_delivered_title);
            case 4:
                // Reached only with a positive type, since the count is 4 otherwise.
                return this.context.getString(R.string.sales_order_pr_item_delivered_title);
            default:
                // Position 0 opens both flows with the pick title.
                return this.context.getString(R.string.sales_order_pr_item_pick_title);
        }
    }

    private CharSequence pickTitle(int position) {
        switch (position) {
            case 1:
                return this.context.getString(R.string.sales_order_pr_item_picked_title);
            case 2:
                return this.context.getString(R.string.sales_order_pr_item_pack_title);
            case 3:
                // From here titles follow the same shift as packTitle, two positions later.
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_packed_title) : this.context.getString(R.string.sales_order_pr_item_load_title);
            case 4:
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_load_title) : this.context.getString(R.string.sales_order_pr_item_loaded_title);
            case 5:
                return (this.orderData.getOrder().getTypeId() > 0) ? this.context.getString(R.string.sales_order_pr_item_loaded_title) : this.context.getString(R.string.sales_order_pr_item_delivered_title);
            case 6:
                // Reached only with a positive type; with 6 tabs the last index is 5.
                return this.context.getString(R.string.sales_order_pr_item_delivered_title);
            default:
                return this.context.getString(R.string.sales_order_pr_item_pick_title);
        }
    }

    /**
     * Stage codes match the titles at the same position. With a positive type, positions 1 to 4
     * give 3 to 6; otherwise positions 1 to 3 give 4 to 6.
     */
    private Fragment createPackFragment(int position) {
        switch (position) {
            case 1:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    // Codes 3 to 6 are the values for which SalesOrderPackageRecyclerAdapter picks
                    // a status text and tap action by mode.
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_packed_title), 3, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_load_title), 4, this.orderData
                    });
                }
            case 2:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_load_title), 4, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_loaded_title), 5, this.orderData
                    });
                }
            case 3:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_loaded_title), 5, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_delivered_title), 6, this.orderData
                    });
                }
            // Reached only when the type adds a fifth tab.
            case 4:
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_delivered_title), 6, this.orderData
                });
            default:
                // Position 0 is stage 0 in both flows.
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_pick_title), 0, this.orderData
                });
        }
    }

    /**
     * Positions 1 and 2 give stages 1 and 2. From 3 on, the stage equals the position with a
     * positive type and is one more without it, so position 4 gives 4 or 5.
     */
    private Fragment createPickFragment(int position) {
        switch (position) {
            case 1:
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_picked_title), 1, this.orderData
                });
            case 2:
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_pack_title), 2, this.orderData
                });
            case 3:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_packed_title), 3, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_load_title), 4, this.orderData
                    });
                }
            case 4:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_load_title), 4, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_loaded_title), 5, this.orderData
                    });
                }
            case 5:
                if (this.orderData.getOrder().getTypeId() > 0) {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_loaded_title), 5, this.orderData
                    });
                } else {
                    return SalesOrderWmsFragment.newInstance(new Object[]{
                            this.context.getString(R.string.sales_order_pr_item_empty_delivered_title), 6, this.orderData
                    });
                }
            // Reached only with a positive type, giving 7 tabs.
            case 6:
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_delivered_title), 6, this.orderData
                });
            default:
                // Same pick tab as the pack flow's default.
                return SalesOrderWmsFragment.newInstance(new Object[]{
                        this.context.getString(R.string.sales_order_pr_item_empty_pick_title), 0, this.orderData
                });
        }
    }
}
