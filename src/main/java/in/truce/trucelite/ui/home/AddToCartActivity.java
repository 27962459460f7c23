/*
 * Hosts the cart flow: it shows either the delivery-date step or the order summary in
 * R.id.container, chosen by an intent flag. It ends by returning RESULT_OK with an
 * is_order_created extra, which HomePageActivity.onActivityResult checks.
 */
package in.truce.trucelite.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.AddToCartActivityBinding;
import in.truce.trucelite.ui.base.ParentActivity;
import in.truce.trucelite.ui.order.DeliveryDateFragment;

public class AddToCartActivity extends ParentActivity {

    private Context context;
    AddToCartActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_to_cart);
        context = this;

        initToolbar();

        // With no extras, or with from_order_summary_home missing or false, the summary is shown.
        // Neither fragment goes on the back stack.
        if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("from_order_summary_home")){
            replaceFragment(this, R.id.container, new DeliveryDateFragment(), false);
        }else{
            replaceFragment(this, R.id.container, new OrderSummaryFragment(), false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(context, R.color.md_grey_700));
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.md_grey_700));
        binding.toolbar.setTitle(getString(R.string.create_new_order));
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Calls ParentActivity's onBackPressed directly and skips this class's override, which
        // itself only calls super.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddToCartActivity.super.onBackPressed();
            }
        });

        setSupportActionBar(binding.toolbar);
    }

    /**
     * The caller's onActivityResult receives the id under "oid" along with is_order_created set to
     * true.
     */
    public void finishWithOrderId(String id){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("oid", id);
        returnIntent.putExtra("is_order_created", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Logs every request code at error level, then delegates unchanged.
        Log.e("requestCode", ""+requestCode);
        super.startActivityForResult(intent, requestCode);
    }
}
