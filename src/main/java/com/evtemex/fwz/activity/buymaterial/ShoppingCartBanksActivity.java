/*
 * Lists the bank accounts offered for payment, built from a JSON string passed in through the
 * launching intent's banksjson extra. onCreate parses that string, walks its DATAS array, turns
 * each entry's six text fields into a PayInfoBank and shows the collected list through
 * PayBanksAdapter.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.os.Bundle;
import android.widget.ListView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.PayBanksAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.PayInfoBank;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ShoppingCartBanksActivity extends BaseActivityImpl {

	private ListView banks;
	private String banksjson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart_banks);
		try{
		banks = findViewById(R.id.banks);
		// A missing extras bundle, unparsable JSON, or an object without a DATAS array throws
		// inside this try and lands in the catch, so the list gets no adapter.
		banksjson = this.getIntent().getExtras().getString("banksjson");
		JSONObject json = new JSONObject();
		json = NBSJSONObjectInstrumentation.init(banksjson);
		
		LinkedList<PayInfoBank> mData = new LinkedList<PayInfoBank>();
		
        JSONArray array = json.optJSONArray("DATAS");  
        for (int i = 0; i < array.length(); i++) {  
            JSONObject jj = array.getJSONObject(i); 
            // getString throws when any of the six keys is absent, which abandons the whole list
            // rather than skipping that one entry.
            String bankCode = jj.getString("BANKCODE");
            String bankTypeName = jj.getString("BANKTYPENAME");
            String account = jj.getString("ACCOUNT");
            String bankLimit = jj.getString("BANKLIMIT");
            String accountName = jj.getString("ACCOUNTNAME");
            String pkBankAccBas = jj.getString("PK_BANKACCBAS");

            PayInfoBank person = new PayInfoBank(bankCode,bankTypeName,account,bankLimit,accountName,pkBankAccBas);
            mData.add(person);
        }    
        PayBanksAdapter pbAdapter = new PayBanksAdapter(mData, this);
        banks.setAdapter(pbAdapter);
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
}
