/*
 * Binds a city list that mixes letter headers and city rows, with both item kinds showing their
 * name in their own layout.
 */
package cn.evnomex.yuepai.adapter;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.CityMultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseMultiItemQuickAdapter<CityMultipleItem, BaseViewHolder> {

    public CityAdapter(List<CityMultipleItem> data) {
        super(data);
        // 1: 字母标题, 2: 城市条目
        addItemType(1, R.layout.item_character);
        addItemType(2, R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityMultipleItem item) {
        // The view type comes from the item, and each case writes the name into the text view of
        // the layout registered for that type.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.character, item.getName());
                break;
            case 2:
                helper.setText(R.id.contact_name, item.getName());
                break;
        }
    }
}
