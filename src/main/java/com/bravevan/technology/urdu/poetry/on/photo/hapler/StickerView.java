/*
 * Shows a sticker over a RelativeLayout parent: a bitmap if the WaterMarkItem has one, otherwise
 * its watermark text. Touching the body drags the sticker by changing its layout margins. The
 * scale handle resizes it around its centre, the rotate handle turns it with the finger about its
 * centre, and the delete handle removes it from the parent. The edit handle opens a styling dialog
 * whose preview copies every font, colour, shadow, size and alignment change onto the on-canvas
 * text. The three gesture handlers share the layoutParams, centre and offset fields, and each
 * handler resets them on ACTION_DOWN. The frozen flag blocks the gestures and delete, but not
 * edit.
 */
package com.bravevan.technology.urdu.poetry.on.photo.hapler;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.FontColorAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.FontStyleAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.activity.MainActivity;
import com.bravevan.technology.urdu.poetry.on.photo.models.FontItem;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.models.WaterMarkItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.two_way_gridview.TwoWayAdapterView;
import com.bravevan.technology.urdu.poetry.on.photo.two_way_gridview.TwoWayGridView;
import com.fonts.typeface.TypefaceProvider;

import java.util.ArrayList;

/**
 * A RelativeLayout that inflates its own handles and content, so one instance is one movable
 * sticker. The parent must be a RelativeLayout, because every handler casts getParent() to that
 * type.
 */
public class StickerView extends RelativeLayout {

	// ================Variables
	float startRotation;
	/**
	 * Margins captured when a scale gesture starts, so each move resizes from the starting
	 * position rather than adding to the last step.
	 */
	int startLeftMargin, startTopMargin;
	/**
	 * centerX/Y and touchOffsetX/Y mean different things per gesture. In a drag the offsets are
	 * the finger minus the margins. In a scale the centre is the raw point where the handle was
	 * pressed. In a rotation the centre is the view centre in parent coordinates and the offsets
	 * are the vector from it to the finger, with y pointing up.
	 */
	int baseHeight, baseWidth, centerX, centerY, touchOffsetX, touchOffsetY;
	/**
	 * Holds 0 until the size bar first moves. After that it holds progress + 17, the size last
	 * given to the on-canvas text.
	 */
	int textSize = 0;
	/**
	 * While true, the drag, scale, rotate and delete handlers do nothing, but their touch
	 * listeners still consume events. The edit button ignores this flag.
	 */
	boolean frozen = false;
	Context context;
	RelativeLayout parentLayout, rootLayout;
	Bitmap bitmap;
	ImageButton deleteButton, rotateButton, editButton, scaleButton;
	ImageView frameImageView, clipArtImageView;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * watermarkText is the text shown on the sticker itself. watermarkTextView is the preview
	 * inside the styling dialog and is replaced each time that dialog opens.
	 */
	SolidShadowTextView watermarkText, watermarkTextView;
	WaterMarkItem clipArtData;
	public LayoutInflater mInflater;
	MainActivity activity;
	PreferenceStore settings;
	EditText inputText;
	CheckBox shadowCheckBox;
	/**
	 * Index-aligned with the font grid, so a tapped position picks the typeface at the same index.
	 */
	ArrayList<FontItem> fontItems;
	/**
	 * Index-aligned with both the text-colour and shadow-colour grids, which share one adapter.
	 */
	ArrayList<PoetryListItem> colorItems;

	public StickerView(final Context context, WaterMarkItem watermarkItem,
			MainActivity activity) {
		super(context);
		this.context = context;
		this.settings = new PreferenceStore(context);
		clipArtData = watermarkItem;
		this.rootLayout = this;
		this.activity = activity;

		touchOffsetX = 0;
		touchOffsetY = 0;
		centerX = 0;
		centerY = 0;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this,
				true);

		deleteButton = (ImageButton) findViewById(R.id.del);
		editButton = (ImageButton) findViewById(R.id.btnEdit);
		rotateButton = (ImageButton) findViewById(R.id.rotate);
		scaleButton = (ImageButton) findViewById(R.id.sacle);
		frameImageView = (ImageView) findViewById(R.id.image);

		// Every sticker starts at 250 x 250 px. The scale handle later accepts only sides above
		// 150.
		layoutParams = new RelativeLayout.LayoutParams(250, 250);
		rootLayout.setLayoutParams(layoutParams);

		clipArtImageView = (ImageView) findViewById(R.id.clipart);
		watermarkText = (SolidShadowTextView) findViewById(R.id.textWaterMark);
		// Only one of the two content views is made visible here, and a bitmap takes precedence
		// over text.
		if (watermarkItem.getBitmap() != null) {
			clipArtImageView.setImageBitmap(watermarkItem.getBitmap());
			clipArtImageView.setVisibility(View.VISIBLE);
		} else {
			watermarkText.setVisibility(View.VISIBLE);
			watermarkText.setText(watermarkItem.getWaterMarkText());
		}
		// The tag keeps the last colour passed to setColor and reads 0 until setColor is called.
		clipArtImageView.setTag(0);

		setOnTouchListener(new OnTouchListener() {
			// double tap detector
			final GestureDetector gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						// Returning false means a double tap is neither consumed nor acted on; the
						// detector only watches the events it is fed.
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The handles reappear on every touch, even when frozen, because this call runs
				// before the frozen check.
				visiball();
				if (!frozen)
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						gestureDetector.onTouchEvent(event);
						rootLayout.bringToFront();
						rootLayout.performClick();
						// Stores the grab point relative to the current margin so the sticker does
						// not jump to the finger. For example, with the raw x at 300 and
						// leftMargin 100 the offset is 200, and a move to x 350 gives leftMargin
						// 150.
						touchOffsetX = (int) (event.getRawX()
								- layoutParams.leftMargin);
						touchOffsetY = (int) (event.getRawY()
								- layoutParams.topMargin);
						break;

					case MotionEvent.ACTION_MOVE:

						int x = (int) event.getRawX();
						int y = (int) event.getRawY();
						parentLayout = (RelativeLayout) getParent();

						// Keeps at least a third of the sticker inside the parent. With width 300
						// and a parent 1000 wide, leftMargin must stay between -200 and 900. A
						// move outside that range leaves this axis where it was and does not clamp
						// it, and each axis is checked on its own.
						if ((x - touchOffsetX) > -(rootLayout.getWidth() * 2 / 3)
								&& (x - touchOffsetX) < (parentLayout
										.getWidth() - rootLayout.getWidth() / 3)) {
							layoutParams.leftMargin = x - touchOffsetX;
						}
						if ((y - touchOffsetY) > -(rootLayout.getHeight() * 2 / 3)
								&& (y - touchOffsetY) < (parentLayout
										.getHeight() - rootLayout.getHeight() / 3)) {
							layoutParams.topMargin = y - touchOffsetY;
						}
						layoutParams.rightMargin = -9999999;
						layoutParams.bottomMargin = -9999999;
						rootLayout.setLayoutParams(layoutParams);

						break;

					default:
						break;
					}
				// The touch is always consumed, even when frozen, so it never reaches views below
				// the sticker.
				return true;
			}
		});

		scaleButton.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!frozen) {
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();
					float angle;
					int w, h;
					int dx, dy;

					// Re-reads the params on each event because dragging and rotating also write
					// this shared field.
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();

						// Here the "centre" is the raw screen point where the handle was pressed,
						// not the middle of the view.
						centerX = x;
						centerY = y;
						baseWidth = rootLayout.getWidth();
						baseHeight = rootLayout.getHeight();
						int[] location = new int[2];
						rootLayout.getLocationOnScreen(location);
						startLeftMargin = layoutParams.leftMargin;
						startTopMargin = layoutParams.topMargin;

						break;

					case MotionEvent.ACTION_MOVE:

						// Gives the direction of the drag in screen degrees, normalised into 0 to
						// 360.
						angle = (float) Math.toDegrees(Math.atan2(y - centerY, x
								- centerX));
						angle = angle < 0 ? angle + 360 : angle;

						dx = x - centerX;
						dy = y - centerY;

						// The drag's own length is projected onto the view's rotated x and y
						// axes.
						double length = Math.sqrt(dx * dx + dy * dy);
						// Example: with a drag of dx 30 and dy 40 the length is 50 and the angle
						// about 53 degrees. At rotation 0 the result stays about (30, 40). At
						// rotation 90 it becomes about (40, -30), so pulling the handle along the
						// sticker's own width grows its width even when the sticker is turned.
						dx = (int) (length * Math
								.cos(Math.toRadians(angle
										- rootLayout.getRotation())));
						dy = (int) (length * Math
								.sin(Math.toRadians(angle
										- rootLayout.getRotation())));

						// The size grows by twice the projected drag because the margin below
						// shifts back by half the growth, which keeps the centre still. With
						// baseWidth 250 and dx 40, the width becomes 330 and leftMargin moves 40
						// to the left.
						w = baseWidth + dx * 2;
						h = baseHeight + dy * 2;

						// A side of 150 or less is ignored for that axis only, so the other axis
						// can still change in the same move.
						if (w > 150) {
							layoutParams.width = w;
							layoutParams.leftMargin = startLeftMargin
									- ((w - baseWidth) / 2);
						}

						if (h > 150) {
							layoutParams.height = h;
							layoutParams.topMargin = startTopMargin
									- ((h - baseHeight) / 2);
						}
						rootLayout.setLayoutParams(layoutParams);
						// Fires this view's long-click listener on every move step of a resize.
						rootLayout.performLongClick();
						break;

					default:
						break;
					}
					return true;
				} else
					return frozen;
			}
		});

		rotateButton.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// When frozen, the else branch returns frozen, which is true, so the rotate handle
				// still swallows its events. The scale handle above behaves the same way.
				if (!frozen) {
					int x;
					layoutParams = (RelativeLayout.LayoutParams) rootLayout
							.getLayoutParams();
					parentLayout = (RelativeLayout) getParent();
					int[] location = new int[2];
					// Converts the finger to the parent's coordinates so it can be compared with
					// the margins, which are measured in that space.
					parentLayout.getLocationOnScreen(location);

					x = (int) event.getRawX() - location[0];
					int y = (int) event.getRawY() - location[1];

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						rootLayout.invalidate();
						startRotation = rootLayout.getRotation();
						// The centre comes from the margins plus half the size. Rotation does not
						// move it, so it stays fixed for the whole gesture.
						centerX = layoutParams.leftMargin + (getWidth() / 2);
						centerY = layoutParams.topMargin + (getHeight() / 2);
						touchOffsetX = x - centerX;
						// y is flipped (centre minus finger) so the atan2 calls below use an
						// upward y axis.
						touchOffsetY = centerY - y;

						break;

					case MotionEvent.ACTION_MOVE:
						int newCenterX = centerX;
						int newCenterY = centerY;

						// The start angle minus the current angle, with y pointing up, is the
						// clockwise turn of the finger, which matches the sign setRotation uses.
						// Example: a touch starting right of the centre (0 degrees) and moved
						// straight below it (-90 degrees) gives 90, a quarter turn clockwise.
						int angleDegrees = (int) (Math.toDegrees(Math.atan2(
								touchOffsetY, touchOffsetX))
								- Math.toDegrees(Math.atan2(newCenterY - y,
										x - newCenterX)));

						// The difference lies strictly between -360 and 360, so one addition of
						// 360 is enough. The int cast above drops fractions of a degree.
						if (angleDegrees < 0)
							angleDegrees += 360;

						// Adds the rotation the sticker already had when the touch began, so each
						// new gesture continues from the current angle.
						rootLayout
								.setRotation((angleDegrees + startRotation) % 360);
						break;

					default:
						break;
					}
					return true;
				} else
					return frozen;
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!frozen) {
					parentLayout = (RelativeLayout) getParent();
					// The parent receives a click before the sticker is detached from it.
					parentLayout.performClick();
					parentLayout.removeView(rootLayout);
				}
			}
		});

		editButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes true so Add updates this sticker in place instead of adding it to the
				// parent again.
				TxtWaterMarkAlertDiloag(watermarkText.getText().toString(),true);
			}
		});
	}

	/**
	 * Opens a second dialog for typing the text. It writes only to the styling dialog's preview,
	 * so the sticker's own text changes only when that dialog's Add is pressed. Empty input leaves
	 * the preview unchanged. It needs TxtWaterMarkAlertDiloag to have run first, since that method
	 * sets watermarkTextView.
	 */
	public void getInputAlertDiloag(String text) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LayoutInflater inflater = activity.getLayoutInflater();
		View convertView = inflater.inflate(
				R.layout.input_dialog_background,
				null);

		Button addBtn = (Button) convertView.findViewById(R.id.AddBtn);
		Button cancelBtn = (Button) convertView.findViewById(R.id.btncancel);
		inputText = (EditText) convertView.findViewById(R.id.textET);
		inputText.setText(text);
		inputText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		alert.setView(convertView);
		final AlertDialog dialog = alert.create();
		// The button listeners set after show() still take effect before any tap, because both run
		// on the UI thread.
		dialog.show();

		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputText.getText().length() != 0) {
					watermarkTextView.setText(inputText.getText().toString());
				}
				dialog.dismiss();
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Builds a new list on each call and loads each typeface again. List position alone decides
	 * which font a grid tap applies, so reordering these lines changes what each cell means.
	 */
	private ArrayList<FontItem> createFontList() {
		ArrayList<FontItem> fonts = new ArrayList<FontItem>();
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/a.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/aa.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/aaa.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/b.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/bb.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/bbb.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/c.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/cc.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/ccc.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/d.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/dd.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/ddd.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/e.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/ee.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/eee.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/f.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/ff.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/fff.ttf")));
		fonts.add(new FontItem("اردو شاعری", Typeface.createFromAsset(
				context.getAssets(), "fonts/g.ttf")));

		// Provider fonts follow the 19 asset fonts, and their order here, not the method names,
		// fixes their indices. Index 19 is firstTypeface, index 30 is eighteenthTypeface and index
		// 31 is fifthTypeface, for 37 entries in total.
		FontItem fontItem1 = new FontItem();
		fontItem1.setFontName("ABC");
		fontItem1.setTypeface(TypefaceProvider.firstTypeface(context));
		fonts.add(fontItem1);

		FontItem fontItem2 = new FontItem();
		fontItem2.setFontName("ABC");
		fontItem2.setTypeface(TypefaceProvider.secondTypeface(context));
		fonts.add(fontItem2);

		FontItem fontItem3 = new FontItem();
		fontItem3.setFontName("ABC");
		fontItem3.setTypeface(TypefaceProvider.thirdTypeface(context));
		fonts.add(fontItem3);

		FontItem fontItem4 = new FontItem();
		fontItem4.setFontName("ABC");
		fontItem4.setTypeface(TypefaceProvider.fourthTypeface(context));
		fonts.add(fontItem4);

		FontItem fontItem6 = new FontItem();
		fontItem6.setFontName("ABC");
		fontItem6.setTypeface(TypefaceProvider.sixthTypeface(context));
		fonts.add(fontItem6);

		FontItem fontItem7 = new FontItem();
		fontItem7.setFontName("ABC");
		fontItem7.setTypeface(TypefaceProvider.seventhTypeface(context));
		fonts.add(fontItem7);

		FontItem fontItem8 = new FontItem();
		fontItem8.setFontName("ABC");
		fontItem8.setTypeface(TypefaceProvider.eighthTypeface(context));
		fonts.add(fontItem8);

		FontItem fontItem9 = new FontItem();
		fontItem9.setFontName("ABC");
		fontItem9.setTypeface(TypefaceProvider.ninthTypeface(context));
		fonts.add(fontItem9);

		FontItem fontItem10 = new FontItem();
		fontItem10.setFontName("ABC");
		fontItem10.setTypeface(TypefaceProvider.tenthTypeface(context));
		fonts.add(fontItem10);

		FontItem fontItem11 = new FontItem();
		fontItem11.setFontName("ABC");
		fontItem11.setTypeface(TypefaceProvider.eleventhTypeface(context));
		fonts.add(fontItem11);

		FontItem fontItem12 = new FontItem();
		fontItem12.setFontName("ABC");
		fontItem12.setTypeface(TypefaceProvider.twelfthTypeface(context));
		fonts.add(fontItem12);

		FontItem fontItem13 = new FontItem();
		fontItem13.setFontName("ABC");
		fontItem13.setTypeface(TypefaceProvider.eighteenthTypeface(context));
		fonts.add(fontItem13);

		FontItem fontItem14 = new FontItem();
		fontItem14.setFontName("ABC");
		fontItem14.setTypeface(TypefaceProvider.fifthTypeface(context));
		fonts.add(fontItem14);

		FontItem fontItem15 = new FontItem();
		fontItem15.setFontName("ABC");
		fontItem15.setTypeface(TypefaceProvider.thirteenthTypeface(context));
		fonts.add(fontItem15);

		FontItem fontItem16 = new FontItem();
		fontItem16.setFontName("ABC");
		fontItem16.setTypeface(TypefaceProvider.fourteenthTypeface(context));
		fonts.add(fontItem16);

		FontItem fontItem17 = new FontItem();
		fontItem17.setFontName("ABC");
		fontItem17.setTypeface(TypefaceProvider.fifteenthTypeface(context));
		fonts.add(fontItem17);

		FontItem fontItem18 = new FontItem();
		fontItem18.setFontName("ABC");
		fontItem18.setTypeface(TypefaceProvider.sixteenthTypeface(context));
		fonts.add(fontItem18);

		FontItem fontItem19 = new FontItem();
		fontItem19.setFontName("ABC");
		fontItem19.setTypeface(TypefaceProvider.seventeenthTypeface(context));
		fonts.add(fontItem19);

		return fonts;
	}

	/**
	 * Each entry holds a colour string that the grid handlers pass to Color.parseColor. Parsing
	 * needs the #RRGGBB or #AARRGGBB form, so any new entry must use one of them.
	 */
	private ArrayList<PoetryListItem> createColorList() {
		ArrayList<PoetryListItem> colors = new ArrayList<PoetryListItem>();
		colors.add(new PoetryListItem("#000000"));
		colors.add(new PoetryListItem("#4C4646"));
		colors.add(new PoetryListItem("#504A4B"));
		colors.add(new PoetryListItem("#0C090A"));
		colors.add(new PoetryListItem("#ffffff"));
		colors.add(new PoetryListItem("#E5E4E2"));
		colors.add(new PoetryListItem("#FEFCFF"));
		colors.add(new PoetryListItem("#7E354D"));
		colors.add(new PoetryListItem("#61bc9a"));
		colors.add(new PoetryListItem("#0a80d1"));
		colors.add(new PoetryListItem("#F62817"));
		colors.add(new PoetryListItem("#ba7239"));
		colors.add(new PoetryListItem("#2B65EC"));
		colors.add(new PoetryListItem("#2B65EC"));
		colors.add(new PoetryListItem("#4e4327"));
		colors.add(new PoetryListItem("#99C68E"));
		colors.add(new PoetryListItem("#2D5F8B"));
		colors.add(new PoetryListItem("#E6434E"));
		colors.add(new PoetryListItem("#853FA2"));
		colors.add(new PoetryListItem("#E55B3C"));
		colors.add(new PoetryListItem("#bc4479"));

		colors.add(new PoetryListItem("#800000"));// Maroon
		colors.add(new PoetryListItem("#FFFF00"));// Yellow
		colors.add(new PoetryListItem("#808000"));// Olive
		colors.add(new PoetryListItem("#00FFFF"));// Aqua
		colors.add(new PoetryListItem("#008080"));// Teal
		colors.add(new PoetryListItem("#FF00FF"));// Fuchsia
		colors.add(new PoetryListItem("#800080"));// Purple

		colors.add(new PoetryListItem("#848482"));
		colors.add(new PoetryListItem("#837E7C"));
		colors.add(new PoetryListItem("#657383"));
		
		colors.add(new PoetryListItem("#1569C7"));

		colors.add(new PoetryListItem("#95B9C7"));
		colors.add(new PoetryListItem("#7F4E52"));
		colors.add(new PoetryListItem("#7F5A58"));
		colors.add(new PoetryListItem("#7E587E"));
		// In the eight-digit form the first pair is the alpha channel.
		colors.add(new PoetryListItem("#80ffffff")); // semi-transparent white

		return colors;
	}

	/**
	 * Builds the styling dialog. Font, colour, shadow, alignment and size changes apply at once to
	 * both the preview and the on-canvas text, and Cancel does not undo them. Only the text itself
	 * waits for Add. When isEdit is false, Add also attaches this sticker to parentLayout, so
	 * setLayout must have been called before.
	 */
	public void TxtWaterMarkAlertDiloag(String text,Boolean isEdit) {
		
		// The outline flag and shadow colour are stored in preferences, so they carry over to
		// later dialogs and stickers.
		settings = new PreferenceStore(context);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		LayoutInflater inflater = activity.getLayoutInflater();
		View convertView = inflater.inflate(
				R.layout.text_watermark_dialog_background,
				null);

		Button addBtn = (Button) convertView.findViewById(R.id.AddBtn);
		Button cancelBtn = (Button) convertView.findViewById(R.id.btncancel);

		LinearLayout leftLayout = (LinearLayout) convertView
				.findViewById(R.id.textLeft);
		LinearLayout centerLayout = (LinearLayout) convertView
				.findViewById(R.id.textCenter);
		LinearLayout rightLayout = (LinearLayout) convertView
				.findViewById(R.id.textRight);

		final LinearLayout fontLayout = (LinearLayout) convertView
				.findViewById(R.id.textFontLayout);
		final LinearLayout colorLayout = (LinearLayout) convertView
				.findViewById(R.id.textcolorLayout);
		final LinearLayout settingLayout = (LinearLayout) convertView
				.findViewById(R.id.settingLayout);

		final ImageView toolView = (ImageView) convertView
				.findViewById(R.id.tool);
		final ImageView fontView = (ImageView) convertView
				.findViewById(R.id.font);
		final ImageView colorPickerView = (ImageView) convertView
				.findViewById(R.id.color_picker);

		// The three tool icons act as tabs: each shows its own panel, hides the other two and
		// switches to the selected icon.
		toolView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fontLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.GONE);
				settingLayout.setVisibility(View.VISIBLE);
				toolView.setImageResource(R.drawable.font_size_select);
				fontView.setImageResource(R.drawable.font);
				colorPickerView.setImageResource(R.drawable.color);
			}
		});
		fontView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fontLayout.setVisibility(View.VISIBLE);
				colorLayout.setVisibility(View.GONE);
				settingLayout.setVisibility(View.GONE);
				toolView.setImageResource(R.drawable.font_size);
				fontView.setImageResource(R.drawable.font_select);
				colorPickerView.setImageResource(R.drawable.color);
			}
		});
		colorPickerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settingLayout.setVisibility(View.GONE);
				fontLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				toolView.setImageResource(R.drawable.font_size);
				fontView.setImageResource(R.drawable.font);
				colorPickerView.setImageResource(R.drawable.color_select);
			}
		});

		TwoWayGridView fontListView = (TwoWayGridView) convertView
				.findViewById(R.id.listView);
		TwoWayGridView colorListView = (TwoWayGridView) convertView
				.findViewById(R.id.colorlistView);
		TwoWayGridView ShadowlistView = (TwoWayGridView) convertView
				.findViewById(R.id.colorShadowlistView);

		watermarkTextView = (SolidShadowTextView) convertView
				.findViewById(R.id.textTV);
		// Gives the preview a thin black shadow by default. The stored shadow below replaces it
		// when the outline box is checked.
		watermarkTextView.setShadowLayer(1, 0, 0, Color.BLACK);

			watermarkTextView.setText(text);

		watermarkTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getInputAlertDiloag(watermarkTextView.getText().toString());
			}
		});

		shadowCheckBox = (CheckBox) convertView.findViewById(R.id.shadowCB);
		// The box is checked before its listener exists, so this call does not fire the listener.
		// The block after the listener applies the stored state instead.
		shadowCheckBox.setChecked(settings.isOutLineEnable());
		shadowCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Only the flag is saved here; the shadow colour keeps its last stored
						// value.
						settings.setOutline(isChecked);
						if (!isChecked) {
							watermarkTextView.setShadowLayer(0, 0, 0, 0);
							watermarkText.setShadowLayer(0, 0, 0, 0);
						} else {

							watermarkTextView.setShadowLayer(
									10, 0, 0,
									settings.getShadowColor());
							watermarkText.setShadowLayer(
									10, 0, 0,
									settings.getShadowColor());

						}
					}
				});
		
		// Applies the stored shadow when the dialog opens, to both the preview and the sticker.
		if (shadowCheckBox.isChecked()) {
			watermarkTextView.setShadowLayer(10, 0, 0,
					settings.getShadowColor());

			watermarkText.setShadowLayer(10, 0, 0,
					settings.getShadowColor());

		}

		SeekBar textSizeSeekBar = (SeekBar) convertView
				.findViewById(R.id.fontSeekbar);

		// The listener below leaves textSize as progress + 17 (0 before the bar has moved), so
		// the bar is restored to the progress that was left.
		textSizeSeekBar.setProgress(Math.max(0, textSize - 17));

		alert.setView(convertView);
		final AlertDialog dialog = alert.create();
		dialog.show();

		// Both lists are rebuilt each time the dialog opens, so the grid positions always match
		// the same build order.
		fontItems = createFontList();
		colorItems = createColorList();

		FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(context,
				fontItems);

		FontColorAdapter fontColorAdapter = new FontColorAdapter(context,
				colorItems);

		fontListView.setAdapter(fontStyleAdapter);

		fontListView
				.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							TwoWayAdapterView<?> parent,
							View view, int position, long id) {
						watermarkText.setTypeface(fontItems
								.get(position).getTypeface());

						watermarkTextView.setTypeface(fontItems.get(position)
								.getTypeface());

					}
				});

		colorListView.setAdapter(fontColorAdapter);
		// Both grids share one adapter, so a position in either grid means the same colour.
		ShadowlistView.setAdapter(fontColorAdapter);
		colorListView
				.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							TwoWayAdapterView<?> parent,
							View view, int position, long id) {

						watermarkText.setTextColor(Color
								.parseColor(colorItems.get(position)
										.getPoetryText()));
						watermarkTextView.setTextColor(Color
								.parseColor(colorItems.get(position)
										.getPoetryText()));

					}
				});

		ShadowlistView
				.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							TwoWayAdapterView<?> parent,
							View view, int position, long id) {

						watermarkText.setShadowLayer(10, 0, 0,
								Color.parseColor(colorItems.get(position)
										.getPoetryText()));
						watermarkTextView.setShadowLayer(10, 0, 0,
								Color.parseColor(colorItems.get(position)
										.getPoetryText()));

						// Choosing a shadow colour applies and saves it even while the outline box
						// is unchecked, and leaves the box as it is.
						settings.setShadowColor(Color.parseColor(colorItems.get(
								position).getPoetryText()));
					}
				});

		textSizeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// The preview gets progress + 12 and the sticker gets 5 more. For example,
						// progress 10 gives the preview 22 sp and the sticker 27 sp, and leaves
						// textSize at 27.
						textSize = progress + 12;
						watermarkTextView.setTextSize(textSize);
						textSize += 5;
						watermarkText.setTextSize(textSize);
					}
				});

		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty preview, Add only closes the dialog and no sticker is created.
				if (watermarkTextView.getText().length() != 0) {
					watermarkText.setText(watermarkTextView.getText()
							.toString());
					if (!isEdit) {
						// A new sticker has no parent yet, so this relies on the parentLayout
						// field that setLayout filled in.
						parentLayout.addView(StickerView.this);
					}
				}
				dialog.dismiss();
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Each alignment choice is applied to both the preview and the sticker.
		leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				watermarkTextView.setGravity(Gravity.LEFT);
				watermarkText.setGravity(Gravity.LEFT);
			}
		});

		centerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				watermarkTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				watermarkText.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		});

		rightLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				watermarkTextView.setGravity(Gravity.RIGHT);
				watermarkText.setGravity(Gravity.RIGHT);
			}
		});
	}

	/**
	 * Hides the four handles and the frame. The next touch on the body shows them again through
	 * visiball.
	 */
	public void disableAll() {
		deleteButton.setVisibility(View.INVISIBLE);
		editButton.setVisibility(View.INVISIBLE);
		rotateButton.setVisibility(View.INVISIBLE);
		scaleButton.setVisibility(View.INVISIBLE);
		frameImageView.setVisibility(View.INVISIBLE);
	}

	public ImageView getImageView() {
		return clipArtImageView;
	}

	/**
	 * Reads only the image view's alpha; the text view's alpha does not count.
	 */
	public float getOpacity() {
		return clipArtImageView.getAlpha();
	}

	/**
	 * Clears only the bitmap field; the image view keeps its drawable. The long click is then
	 * fired.
	 */
	public void resetImage() {
		bitmap = null;
		rootLayout.performLongClick();
	}

	/**
	 * Each output channel is a third of R + G + B plus the chosen colour's channel, with alpha
	 * unchanged, so the image turns grey and is then tinted. A pixel (90, 60, 30) with colour
	 * (100, 0, 0) becomes about (159, 59, 59). This needs the image view to hold a drawable.
	 */
	@SuppressWarnings("deprecation")
	public void setColor(int color) {
		clipArtImageView.getDrawable().setColorFilter(null);
		float r = Color.red(color);
		float g = Color.green(color);
		float b = Color.blue(color);
		float colorTransform[] = { 0.330f, 0.330f, 0.330f, 0f, r, 0.330f,
				0.330f, 0.330f, 0f, g, 0.330f, 0.330f, 0.330f, 0f, b, 0f, 0f,
				0f, 1f, 0f };
		ColorMatrixColorFilter colorfilter = new ColorMatrixColorFilter(
				colorTransform);
		clipArtImageView.getDrawable().setColorFilter(colorfilter);
		clipArtImageView.setTag(color);
		rootLayout.performLongClick();
	}

	public void setFreeze(boolean canFreeze) {
		// Sets the flag that the touch and delete handlers check.
		frozen = canFreeze;
	}

	/**
	 * Starts at 0 and grows on each call, so repeated calls give ids equal to the sticker's id,
	 * then that id + 1, and so on.
	 */
	int imageIdCounter;

	public void setImageId() {
		clipArtImageView.setId(rootLayout.getId() + imageIdCounter);
		imageIdCounter++;
	}

	public void setLayout(RelativeLayout parentLayout) {
		this.parentLayout = parentLayout;
	}

	/**
	 * Puts the sticker at a random spot, with each margin taken from 0 up to the parent size minus
	 * 400. In a parent 1080 wide, leftMargin falls in [0, 680). The sticker must already be
	 * attached, since the parent is read through getParent().
	 */
	public void setLocation() {
		parentLayout = (RelativeLayout) getParent();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
				.getLayoutParams();
		layoutParams.topMargin = (int) (Math.random() * (parentLayout
				.getHeight() - 400));
		layoutParams.leftMargin = (int) (Math.random() * (parentLayout
				.getWidth() - 400));
		rootLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Shows the four handles and the frame again; disableAll hides the same five views.
	 */
	public void visiball() {
		deleteButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		rotateButton.setVisibility(View.VISIBLE);
		scaleButton.setVisibility(View.VISIBLE);
		frameImageView.setVisibility(View.VISIBLE);
	}
}
