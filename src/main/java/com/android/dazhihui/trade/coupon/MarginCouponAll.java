/*
 * Shows a pull-to-refresh list of all coupons, with an empty-state layout and a page number for
 * loading. The native methods do the loading, parsing of JSON arrays and lifecycle work. The inner
 * CouponAdapter reads the shared coupons list to draw each row. It maps each coupon's type and
 * status to a title, a state badge and term lines. Tapping a drawable row opens MarginCouponDetail
 * with those already formatted strings as intent extras.
 */
package com.android.dazhihui.trade.coupon;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.AccountUtil;
import com.obravan.dazhihui.R;
import com.pribevik.changeskin.SkinManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONArray;

/**
 * 全部优惠券列表页
 */

public class MarginCouponAll extends WindowsManager {
	private PtrFrameLayout refreshLayout;
	private ListView listView;
	/**
	 * Shared with CouponAdapter, which reads its size and items directly, so it must hold data
	 * before the ListView asks for rows.
	 */
	private List<CouponInfo> coupons;	
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private CouponAdapter adapter;
	private int pageNo;

	static {
		// Runs once at class load and passes this id array to fixHelper.fixfunc before any native
		// member is used.
		fixHelper.fixfunc(new int[]{9937, 9938, 9939, 9940, 9941, 9942, 9943, 9944, 9945, 9946, 9947, 9948, 9949, 9950,
				9951, 9952, 9953, 9954, 9955});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	//格式化打折
	private native String a(String discount);

	private native void a();

	private native void a(CouponInfo coupon);

	private native void a(JSONArray datas);

	private native void b();

	private native void c();

	private native void d();

	private native void e();

	private native void f();

	@Override
	public native void clean();

	@Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse aNetResponse);

	@Override
	public native void httpException(Exception anException);

	@Override
	public native void init();

	@Override
	public native void onCreateOptionMenu(Menu menu);

	@Override
	public native void onOptionMenuSelect(int anId);

	@Override
	public native void onResume();

	@Override
	public native void update();

    /**
     * Adapter over the outer class's coupons list; it keeps only a Context, which it uses to load
     * format strings.
     */
    class CouponAdapter extends BaseAdapter {
    	private Context context;
        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count follows the outer list's current size, so changes to coupons show up
            // only after the adapter is notified.
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so callers must index coupons
            // themselves, as getView does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            final ViewHolder holder;
            // A new row is inflated and its views are looked up once into a ViewHolder stored as
            // the tag; recycled rows reuse that holder.
            if (rootView == null) {
                holder = new ViewHolder();
                rootView = LayoutInflater.from(MarginCouponAll.this)
                        .inflate(R.layout.coupon_list_item, null);
                holder.normalLayout = (LinearLayout) rootView.findViewById(R.id.ll_layout_1);
                holder.specialLayout = (RelativeLayout) rootView.findViewById(R.id.rl_layout2);
                holder.titleText = (TextView) rootView.findViewById(R.id.tv_coupon_title);
                holder.codeText = (TextView) rootView.findViewById(R.id.tv_coupon_code);
                holder.validTermText = (TextView) rootView.findViewById(R.id.tv_coupon_valid_term);
                holder.remainDayText = (TextView) rootView.findViewById(R.id.tv_coupon_remain_day);
                holder.stateText = (TextView) rootView.findViewById(R.id.tv_state);
                holder.stateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_state);
                rootView.setTag(holder);
				// The skin is applied only to freshly inflated rows, and recycled rows keep the
				// skin they already have.
				SkinManager.getInstance().applySkin(rootView);
            } else {
                holder = (ViewHolder) rootView.getTag();
            }
            CouponInfo coupon = coupons.get(position);
            // A recycled row may still carry the previous coupon's listener, so it is cleared
            // first. Rows with a null coupon, status "-1" or a null type therefore stay
            // unclickable.
            rootView.setOnClickListener(null);
            if (coupon != null) {
                String state = coupon.getStatus();
                // Status "-1" shows only the special layout and touches no text views. Their
                // hidden contents stay as the recycled row left them.
                if (state != null && state.equals("-1")) {
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.specialLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.normalLayout.setVisibility(View.VISIBLE);
                    holder.specialLayout.setVisibility(View.GONE);
                    String code = coupon.getCode();
                    holder.codeText.setText(code);
                    String type = coupon.getType();
                    // With a null type only the code text is refreshed. The title, term,
                    // remaining-days and state views keep their earlier values.
                    if (type != null) {
                        final String discount = coupon.getDiscount();
                        // Type "0" uses a fixed title and type "1" a discount title built from the
                        // formatted discount. Any other type clears the title text.
                        if(type.equalsIgnoreCase("0")) {
                        	holder.titleText.setText(R.string.coupon_title_quan);
                        } else if (type.equalsIgnoreCase("1")) {
                        	String s = a(coupon.getDiscount());
                        	String format = context.getString(R.string.coupon_title_discount);
                        	holder.titleText.setText(String.format(format, s));
                        } else {
                        	holder.titleText.setText("");
                        }
                        // The title is read back from the view, so the detail page gets exactly
                        // the text shown in the row.
                        String title = holder.titleText.getText().toString();
                        String validTerm = "";
                        String remain ="";
                        // Status "0" and "2" show the valid date and the grace day. Status "1" and
                        // "3" show the deadline and a day count computed from it against today.
                        // Any other status leaves both lines empty and the state badge unchanged.
                        if ("0".equalsIgnoreCase(state)) {
                            holder.stateText.setBackgroundResource(R.drawable.margin_coupon_unused);
                            holder.stateText.setText(R.string.coupon_use);
                            String format = context.getString(R.string.coupon_valid_date);
                            validTerm = String.format(format, coupon.getValidDate());
                            format = context.getString(R.string.coupon_grace_day);
                            remain = String.format(format, coupon.getGraceDay());
                        } else if ("1".equalsIgnoreCase(state)) {
                            holder.stateText.setBackgroundResource(R.drawable.margin_coupon_using);
                            holder.stateText.setText(R.string.coupon_using);
                            String format = context.getString(R.string.coupon_dead_line);
                            validTerm = String.format(format, coupon.getDeadline());
                            
                            int remainDay = AccountUtil.daysBetween(coupon.getDeadline(), AccountUtil.today());
                            format = context.getString(R.string.coupon_remain_day);
                            remain = String.format(format, remainDay);
                        } else if ("2".equalsIgnoreCase(state)) {
                            holder.stateText.setBackgroundResource(R.drawable.margin_coupon_invalid);
                            holder.stateText.setText(R.string.coupon_expired);
                            String format = context.getString(R.string.coupon_valid_date);
                            validTerm = String.format(format, coupon.getValidDate());
                            format = context.getString(R.string.coupon_grace_day);
                            remain = String.format(format, coupon.getGraceDay());
                        } else if ("3".equalsIgnoreCase(state)) {
                            holder.stateText.setBackgroundResource(R.drawable.margin_coupon_invalid);
                            holder.stateText.setText(R.string.coupon_expired);
                            String format = context.getString(R.string.coupon_dead_line);
                            validTerm = String.format(format, coupon.getDeadline());
                            
                            int remainDay = AccountUtil.daysBetween(coupon.getDeadline(), AccountUtil.today());
                            format = context.getString(R.string.coupon_expired_day);
                            // Math.abs drops the sign of the day count, so a daysBetween result of
                            // -5 and one of 5 both show as 5 in the expired-days text.
                            remain = String.format(format, Math.abs((remainDay)));
                        }
                        holder.validTermText.setText(validTerm);
                        holder.remainDayText.setText(remain);

                        // Final copies are needed because the anonymous click listener captures
                        // them; each row gets values fixed at bind time.
                        final String graceDay = coupon.getGraceDay();
                        final String words = state;
                        final String codes = code;
                        final String names =title;
                        final String valids = validTerm;
                        final String days = remain;
                        //设置列表选中响应函数
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开优惠券详情页面
                                Intent intent = new Intent(MarginCouponAll.this, MarginCouponDetail.class);
                                intent.putExtra("coupon_use_state", words);
                                intent.putExtra("coupon_code", codes);
                                intent.putExtra("coupon_title", names);
                                intent.putExtra("coupon_valid_term", valids);
                                // Key names differ from their content: the grace day travels as
                                // coupon_discount_term and the remaining-days text as
                                // coupon_discount_day. MarginCouponDetail reads these same keys.
                                intent.putExtra("coupon_discount_term", graceDay);
                                intent.putExtra("coupon_discount_day", days);
                                // The raw discount string is sent, not the formatted title text,
                                // because the detail page multiplies it numerically by the
                                // interest rate.
                                intent.putExtra("coupon_discount", discount);
                                startActivity(intent);
                            }
                        });
                    }

                }
            }
            return rootView;
        }

        /**
         * Per-row cache of looked-up views, created once per inflation and fetched back through
         * the row's tag.
         */
        class ViewHolder {
        	CouponAdapter owner;
            LinearLayout normalLayout;
            RelativeLayout specialLayout;
            TextView titleText;
            TextView codeText;
            TextView validTermText;
            TextView remainDayText;
            TextView stateText;
            RelativeLayout stateLayout;

        }
    }

}
