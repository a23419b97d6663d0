/*
 * Opens BoxDetailsActivity as the products screen, with PRODUCE_TYPE and resource number R100,
 * runs the main looper so the list fills, and expects two products. Clicking the second product
 * must start ComboPayActivity, carrying that ProductBean under "box_prod" and the resource number
 * under "user_resource_no".
 */
package com.android.wasu.enjoytv.activity.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a box's products to order (BoxDetailsActivity type 3, as MySettopBoxActivity opens it), then
 * the order screen for the one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxProductsTest {

    @Test
    public void productsShowAndPickingOneOpensTheOrder() {
        // The extras are the ones that decide which list the screen shows and which box it is for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoxDetailsActivity.class)
                .putExtra("params_type", BoxDetailsActivity.PRODUCE_TYPE)
                .putExtra(BoxDetailsActivity.USER_RESOURCE_NO, "R100");
        BoxDetailsActivity activity = Robolectric.buildActivity(BoxDetailsActivity.class, intent).setup().get();
        // Idling runs the posted work that fills the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.content_view);
        assertNotNull("product list shown", list);
        // AppServer is not started in this test, so the two products come from whatever source the
        // screen uses without it.
        assertEquals(2, list.getAdapter().getCount());

        // performItemClick needs a row view, so the adapter builds one for position 1, and
        // position and id are both passed as 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComboPayActivity.class.getName(), next.getComponent().getClassName());
        ProductBean picked = (ProductBean) next.getSerializableExtra("box_prod");
        assertEquals("10000004701", picked.getProdId());
        // The resource number given at launch passes straight through to the order screen.
        assertEquals("R100", next.getStringExtra("user_resource_no"));
    }
}
