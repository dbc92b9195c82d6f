package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

public class InitCtrl extends Control {

	private int progress;// 进度
	private Bitmap bm_icon = null;
	private Bitmap bm_focus = null;
	private Bitmap bm_progress = null;

	private NinePatch np1, np2;
	private Paint paint;

	/** logo文件的高度 */
	private int logoHeight = 0;

	public InitCtrl(Context context) {
		super(context);
	}

	@Override
	public void cleanUp() {
		np1 = null;
		np2 = null;
		bm_focus = null;
		bm_progress = null;
		bm_icon = null;

	}
	private String name;

	public void init() {
		bm_focus = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.init_focus);
		bm_progress = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.init_progressbar);
		bm_icon = BaseFuction.createBitmap_normal(application.getResources(), R.drawable.init_logo);

		// The logo's height is recorded at load time; onDraw draws the welcome text only while the
		// current icon still has this height.
		logoHeight = bm_icon.getHeight();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		np1 = new NinePatch(bm_focus, bm_focus.getNinePatchChunk(), null);
		np2 = new NinePatch(bm_progress, bm_progress.getNinePatchChunk(), null);

		setBackgroundResource(R.drawable.init_bg);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When bm_focus is null, for example after cleanUp, drawing stops here and only the
		// background remains.
		int w = 32, h = 36;
		paint.setTextSize(Globe.scal * 16);

		if (bm_focus == null) {
			return;
		}
		if (bm_icon != null) {
			// The logo block's height combines the icon, one 16-unit text line and fixed gaps, and
			// it is centred vertically. For example, with a screen height of 800 and h of 300, yy
			// is 250. It is clamped to 0 on short screens.
			h = bm_icon.getHeight() + (int) (Globe.scal * 16) + 2 + w + 20;
			int yy = (Globe.fullScreenHeight - h) >> 1;
			if (yy < 0) {
				yy = 0;
			}

			//渲染logo
			BaseFuction.drawBitmap(bm_icon, (Globe.fullScreenWidth - bm_icon.getWidth()) >> 1, yy, canvas);

			int copyY = yy + logoHeight + 8;
			//渲染文字
			if (bm_icon.getHeight() == logoHeight) {
				paint.setColor(Color.WHITE);
				BaseFuction.drawStringWithP(getResources().getString(R.string.dzh_welcome_txt),
						Globe.fullScreenWidth >> 1, copyY, Align.CENTER, canvas, paint);
			}

			// 渲染信息区
			// 商标
			paint.setColor(Color.GRAY);
			BaseFuction.drawStringWithP(getResources().getString(R.string.dzhCode), Globe.fullScreenWidth - 4, 4,
					Align.RIGHT, canvas, paint);

			// 股票公司的名称
			{
				int fontSz = (int) getContext().getResources().getDimension(R.dimen.font_copyright_size);
				int peddingH = 2;
				int twJob_y = Globe.fullScreenHeight - fontSz - peddingH;

				paint.setTextSize(fontSz);
				paint.setColor(Color.GRAY);
				BaseFuction.drawStringWithP(getResources().getString(R.string.copyRight), Globe.fullScreenWidth >> 1,
						twJob_y, Align.CENTER, canvas, paint);

				int company_y = twJob_y - 18;
				BaseFuction.drawStringWithP(name, Globe.fullScreenWidth >> 1, company_y, Align.CENTER, canvas, paint);

				if (company_y - 20 <= copyY + 16) {
					int promptY = copyY + 20;
				}
			}
		} else {
			int yy = Globe.fullScreenHeight - 36 - 20;
		}
	}

	/**
	 * 设置logo
	 * @param bmpLogo
	 */
	public void setLogo(Drawable bmpLogo) {
		// With bm_icon cleared, onDraw skips the logo and text block, so the given drawable, set
		// as the background, is what shows.
		bm_icon = null;
		//设置背景
		setBackgroundDrawable(bmpLogo);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置进度
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}
}
