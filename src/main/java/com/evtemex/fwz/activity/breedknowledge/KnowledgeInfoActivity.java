/*
 * Two tabs switch between fragments held in one container (content_frame) using hide and show
 * rather than replace, so each fragment keeps its state after it is first created. findView looks
 * both fragments up by tag first; after the activity is recreated, fragments the FragmentManager
 * restored are reused instead of being added again. findData then selects tab 0.
 */
package com.evtemex.fwz.activity.breedknowledge;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithAsync;
import com.evtemex.fwz.fragment.BreedManageFragment;
import com.evtemex.fwz.fragment.DiseaseControlFragment;

/**
 * 养殖知识：养殖管理、疫病防治两个标签。
 * 两个Fragment各自从本页的Intent读取分类ID（"type2"）
 */
public class KnowledgeInfoActivity extends BaseActivityWithAsync implements View.OnClickListener {

	private TextView tab_breed;
	private TextView tab_diseasecontrol;
	private View tag_breed_bottom;
	private View tag_diseasecontrol_bottom;

	private BreedManageFragment breedManageFragment;
	private DiseaseControlFragment diseaseControlFragment;
	private FragmentManager fragmentManager;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_knowledgeinfo;
	}

	@Override
	public void findView() {
		tab_breed = findViewById(R.id.tab_breed);
		tab_diseasecontrol = findViewById(R.id.tab_diseasecontrol);
		tag_breed_bottom = findViewById(R.id.tag_breed_bottom);
		tag_diseasecontrol_bottom = findViewById(R.id.tag_diseasecontrol_bottom);
		fragmentManager = getFragmentManager();
		// Null unless the FragmentManager already holds a fragment with this tag; setTabSelection
		// creates it when the tab is first chosen.
		breedManageFragment = (BreedManageFragment) fragmentManager.findFragmentByTag("breedManage");
		diseaseControlFragment = (DiseaseControlFragment) fragmentManager.findFragmentByTag("diseaseControl");
	}

	@Override
	public void findData() {
		setTabSelection(0);
	}

	@Override
	public void findListener() {
		tab_breed.setOnClickListener(this);
		tab_diseasecontrol.setOnClickListener(this);
	}

	@Override
	public String getThisTitle() {
		return "养殖知识";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_breed:
			setTabSelection(0);
			break;
		case R.id.tab_diseasecontrol:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 0 养殖管理，1 疫病防治。Fragment第一次选中时创建，之后只隐藏或显示
	 */
	private void setTabSelection(int index) {
		// Every call hides both existing fragments and then shows or adds only the chosen one in
		// the same transaction, so exactly one of them is visible. Any index other than 0 is
		// handled as tab 1.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (breedManageFragment != null) {
			transaction.hide(breedManageFragment);
		}
		if (diseaseControlFragment != null) {
			transaction.hide(diseaseControlFragment);
		}
		tab_breed.setSelected(index == 0);
		tab_diseasecontrol.setSelected(index == 1);
		// The strip under the selected tab is orange and the other is transparent.
		tag_breed_bottom.setBackgroundColor(getResources().getColor(index == 0 ? R.color.actionbar_orange : R.color.transparent));
		tag_diseasecontrol_bottom.setBackgroundColor(getResources().getColor(index == 1 ? R.color.actionbar_orange : R.color.transparent));
		if (index == 0) {
			if (breedManageFragment == null) {
				breedManageFragment = new BreedManageFragment();
				transaction.add(R.id.content_frame, breedManageFragment, "breedManage");
			} else {
				transaction.show(breedManageFragment);
			}
		} else {
			if (diseaseControlFragment == null) {
				diseaseControlFragment = new DiseaseControlFragment();
				transaction.add(R.id.content_frame, diseaseControlFragment, "diseaseControl");
			} else {
				transaction.show(diseaseControlFragment);
			}
		}
		// Commits even after the activity state has been saved, accepting that this tab change can
		// be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
