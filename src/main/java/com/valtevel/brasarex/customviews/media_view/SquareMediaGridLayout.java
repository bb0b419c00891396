package com.valtevel.brasarex.customviews.media_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;


import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * <p/>
 * Clase personalizada para mostrar varias imagenes en view
 */
public class SquareMediaGridLayout extends ViewGroup {

    //==============================================================================================
    // Properties
    //==============================================================================================

    /**
     * Nombre del tag de descripcion
     */
    private static final CharSequence CONTENT_DESCRIPTION_TAG = "content_description";
    /**
     * Maximo numbe de media que se puede mostrar
     */
    private static final int MAX_MEDIA = 3;
    /**
     * Views para mostrar las imagenes
     */
    private final View[] imageViews = new View[MAX_MEDIA];
    /**
     * Lista de urls de las imagenes
     */
    private ArrayList urls = new ArrayList();
    /**
     * Path, limite y lista de radios de las esquinas
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private boolean useRoundedCorners = false;
    private int cornerRadius = 0;
    final float[] cornerRadii = new float[8];
    /**
     * Indica si se debe de cortar los bordes de la imagen
     */
    boolean clipEnabled;
    /**
     * Indica el numero de medios
     */
    private int mediaCount;
    /**
     * Tamaño del margen y color del placeholder
     */
    private int gapSize;
    int placeholderResId;
    int placeholderColor;
    /**
     * Indica si se debe de mostrar el 'mas' al final pro el número de imagenes que no se muestran
     */
    private boolean showOverflowCount = false;

    /**
     * Ancho y alto de una unica imagen
     */
    private int singleWidth;
    private int singleHeight;
    private ArrayList imageSizes;

    //==============================================================================================
    // Constructors
    //==============================================================================================

    public SquareMediaGridLayout(Context context) {
        this(context, null);
    }

    public SquareMediaGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareMediaGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read only outside the layout editor. In the editor, gapSize and
        // placeholderColor stay 0.
        if (!isInEditMode()) {
            readAttributes(attrs, defStyleAttr);
        }
    }

    //==============================================================================================
    // Custom
    //==============================================================================================

    private void readAttributes(AttributeSet attrs, int defStyle) {
        Resources.Theme theme = getContext().getTheme();
        // The indices 0, 2 and 3 below are positions in the R.styleable.MediaGridLayout attribute array, so they must
        // follow its order.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MediaGridLayout, defStyle, 0);
        try {
            // The default gap is 2 dp cut to whole pixels. For example, density 3.0 gives (int)
            // 6.5 = 6 px.
            gapSize = a.getDimensionPixelSize(2,
                    (int)(getContext().getResources().getDisplayMetrics().density * 2 + 0.5f));
            placeholderResId = a.getResourceId(3, 2131231433);
            placeholderColor = a.getColor(0,
                    androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_100));
        } finally {
            // The TypedArray is recycled in finally so it is released even if a read throws.
            a.recycle();
        }
    }

    /**
     * Oculta todas las vistas de images
     */
    void hideAll() {
        for(View view : imageViews) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // Views are only hidden and kept for reuse. With mediaCount at 0, onMeasure reports 0x0
        // and onLayout positions nothing.
        mediaCount = 0;
    }

    /**
     * Obtiene la vista de una imagen por la posicion y la inicia en el layout
     *
     * @param position Posicion de la imagen
     * @return Vista de la imagen iniciada
     */
    OverlayImageView getOrCreateImageView(int position) {
        // A slot that holds a count view from an earlier bind gets a plain image view of its own,
        // which takes the count view's place in the child list.
        OverlayImageView imageView = imageViews[position] instanceof OverlayImageView ? (OverlayImageView) imageViews[position] : null;

        if (imageView == null) {
            imageView = new OverlayImageView(getContext());
            imageView.setLayoutParams(generateDefaultLayoutParams());

            // A new view goes into the same index in imageViews and in the child list, so slot i
            // and child i stay matched.
            removeView(imageViews[position]);
            imageViews[position] = imageView;
            addView(imageView, position);
        } else {
            // make sure layout changes propagate to subviews
            measureChild(position, 0, 0);
            // Shrinking a reused view to 0x0 means the next layoutChildren call sees different
            // bounds and really calls layout on it.
            layoutChild(position, 0, 0, 0, 0);
        }

        imageView.setVisibility(View.VISIBLE);

        // Set placeholder color
        imageView.setBackgroundColor(placeholderColor);

        return imageView;
    }

    /**
     * Enlaza las imagenes con las vistas, muestra como maximo MAX_MEDIA imagenes
     *
     * @param list Lista de urls de las imagenes
     */
    void bindMedias(List list) {
        // At most MAX_MEDIA entries are bound. An empty list leaves mediaCount at 0.
        mediaCount = Math.min(MAX_MEDIA, list.size());
        int i;
        for(i=0; i<mediaCount;i++){
            if(showOverflowCount && i >= MAX_MEDIA - 1) {
                PhotoCountView countView = new PhotoCountView(getContext());
                // The count includes the image under the label. For example, 5 URLs show two plain
                // squares and "+3" on the third.
                countView.setText("+" + String.valueOf(list.size() - MAX_MEDIA + 1));
                String url = (String) list.get(i);
                loadImage(countView.getImageView(), url);
                removeView(imageViews[i]);
                addView(countView, i);
                imageViews[i] = countView;
            } else {
                OverlayImageView v = getOrCreateImageView(i);
                String url = (String) list.get(i);
                applyContentDescription(v, "media");
                loadImage(v, url);
                setOverlayImage(v);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipEnabled) {
            // save and restoreToCount limit the clip to the children drawn here.
            int saveCount = canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Posiciona uno de los hijos
     */
    void layoutChild(int position, int left, int top, int right, int bottom) {
        // The slot must already hold a view, or this throws.
        View child = imageViews[position];
        // avoid calling layout (and thus requestLayout) if there's no change.
        // This makes sure we don't do more work than necessary when nothing changes.
        if (child.getLeft() != left || child.getTop() != top || child.getRight() != right || child.getBottom() != bottom) {
            child.layout(left, top, right, bottom);
        }
    }

    /**
     * Posiciona los hijos en una fila de cuadrados del mismo tamaño separados por el margen
     */
    void layoutChildren() {
        // Worked example for w = 900, gapSize = 6: each square side is (900 - 12) / 3 = 296, and
        // right2Left is 296 * 2 + 6 = 598.
        final int w = getMeasuredWidth();

        final int gapHorizontal = (w - gapSize * 2) / 3;

        int right2Left = (w - gapSize * 2) / MAX_MEDIA * 2 + gapSize;

        switch (mediaCount) {
            case MAX_MEDIA:
                // Three squares sit at 0..296, 302..598 and 604..900, all 296 px tall.
                layoutChild(0, 0, 0, gapHorizontal, gapHorizontal);
                layoutChild(1, gapHorizontal + gapSize, 0, right2Left, gapHorizontal);
                layoutChild(2, right2Left + gapSize, 0, w, gapHorizontal);
                break;
            case 2:
                layoutChild(0, 0, 0, gapHorizontal, gapHorizontal);
                layoutChild(1, gapHorizontal + gapSize, 0, right2Left, gapHorizontal);
                break;
            case 1:
                // One or two images keep the same square size and start at the left instead of
                // stretching.
                layoutChild(0, 0, 0, gapHorizontal, gapHorizontal);
                break;
        }
    }

    /**
     * Mide los hijos con las dimensiones especificadas en measureLayout
     */
    void measureChild(int position, int width, int height) {
        imageViews[position].measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public ImageView getImageView() {
        return (ImageView) imageViews[0];
    }

    /**
     * Mide los hijos como cuadrados de un tercio del ancho y devuelve el tamaño del view
     */
    SquareMeasuredSize measureLayout(int widthMs, int heightMs) {
        // heightMs is not read. The height always equals one square side, for example 296 for w =
        // 900.
        final int w = MeasureSpec.getSize(widthMs);

        final int gapHorizontal = (w - gapSize * 2) / 3;
        final int h = gapHorizontal;

        switch (mediaCount) {
            case MAX_MEDIA:
                measureChild(0, h, h);
                measureChild(1, h, h);
                measureChild(2, h, h);
                break;
            case 2:
                measureChild(0, h, h);
                measureChild(1, h, h);
                break;
            case 1:
                measureChild(0, h, h);
                break;
        }

        return SquareMeasuredSize.of(w, h);
    }

    /**
     * Asigna la descripcion del view
     */
    void applyContentDescription(ImageView v, String contentDescription) {
        // A null or empty description falls back to CONTENT_DESCRIPTION_TAG.
        if (!TextUtils.isEmpty(contentDescription)) {
            v.setContentDescription(contentDescription);
        } else {
            v.setContentDescription(CONTENT_DESCRIPTION_TAG);
        }
    }

    @SuppressLint("PrivateResource")
    void setOverlayImage(OverlayImageView v) {
        // Views are reused, so any overlay from an earlier bind is cleared.
        v.setOverlayDrawable(null);
    }

    /**
     * Carga las imagenes con Glide
     */
    void loadImage(ImageView v, String url) {

        // A null or empty URL loads nothing and leaves the scale type untouched.
        if(!TextUtils.isEmpty(url) && getContext() != null) {

            // The text after the last dot is compared without case, so "a.GIF" counts. With no
            // dot, the whole URL is compared.
            if (url.substring(url.lastIndexOf(".") + 1).toLowerCase().equals("gif")) {

                // A GIF loads the URL as given, without going through ImageUrlUtils.buildImageUrl.
                DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(v);
                GlideUtils.getRequestManager(getContext().getApplicationContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.image_placeholder)).into(imageViewTarget);

            } else {

                RequestOptions requestOption = new RequestOptions();

                if (useRoundedCorners) {
                    // cornerRadius is taken in dp and converted to pixels here.
                    requestOption = requestOption.transform(new CenterCrop(), new RoundedCorners(ContextUtils.dpToPx(cornerRadius)));
                } else {
                    requestOption = requestOption.transform(new CenterCrop());
                }

                requestOption = requestOption.placeholder(R.drawable.image_placeholder);

                // Images other than GIFs always request the "200x200" size, whatever the square
                // side.
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) GlideUtils.getRequestManager(getContext().getApplicationContext())
                        .load(ImageUrlUtils.buildImageUrl(url, "200x200"))
                        .apply(requestOption)
                        .error(getResources().getDrawable(R.drawable.image_placeholder));

                requestBuilder.into(v);
            }

            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    //==============================================================================================
    // Override Methods
    //==============================================================================================

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is laid out while mediaCount is 0.
        if (mediaCount > 0) layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMs, int heightMs) {
        final SquareMeasuredSize size;
        if (mediaCount == 1) {
            final int widthSize = MeasureSpec.getSize(widthMs);

            // Ratio 16/9
            int height = Math.round(widthSize * 0.5625F);

            if(imageSizes.size() > 0) {
                height = CommonUtils.computeScaledSize(MeasureSpec.getSize(widthMs), singleWidth, singleHeight);
            }

            size = measureLayout(widthMs, height);
        } else if (mediaCount > 0) {
            // Ratio 16/9
            int height = Math.round(MeasureSpec.getSize(widthMs) * 0.5625F);
            size = measureLayout(widthMs, height);
        } else {
            size = SquareMeasuredSize.EMPTY;
        }

        setMeasuredDimension(size.width, size.height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The clip path is rebuilt only here, so changes to cornerRadii reach it on the next size
        // change.
        clipPath.reset();
        clipRect.set(0, 0, w, h);
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        clipPath.close();
    }

    //==============================================================================================
    // Custom Methods
    //==============================================================================================

    public void setMedias(ArrayList Urls) {

        // Each entry must be an ImageSize or a String, or the cast below throws
        // ClassCastException. imageSizes keeps only the ImageSize entries.
        imageSizes = new ArrayList();
        urls.clear();

        for(Object mediaObj : Urls) {
            if(mediaObj instanceof ImageSize) {
                urls.add(((ImageSize) mediaObj).getUrl());
                imageSizes.add(mediaObj);
            } else {
                urls.add((String) mediaObj);
            }
        }

        // Four or more URLs turn on the count label, fewer turn it off.
        showOverflowCount = urls.size() > MAX_MEDIA;

        // The stored width and height are read by onMeasure only when exactly one image is shown.
        if(urls.size() == 1 && imageSizes.size() > 0) {
            singleWidth = ((ImageSize)imageSizes.get(0)).getWidth();
            singleHeight = ((ImageSize)imageSizes.get(0)).getHeight();
        }

        // The radii are 0 here, so the clip path itself has square corners.
        setRoundedCornersRadii(0);
        // hideAll runs before bindMedias so that slots beyond the new count stay hidden.
        hideAll();
        bindMedias(urls);
        // From here on, dispatchDraw clips the children to clipPath.
        clipEnabled = true;
        requestLayout();
    }

    /**
     * Define el radio de todas las esquinas
     *
     * @param radius Nuevo radio
     */
    public void setRoundedCornersRadii(int radius) {
        // A Path round rect takes an x and a y radius for each corner, so 4 corners need 8 values.
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;

        requestLayout();
    }

    public void setOnMediaClickListener(MediaGridLayout.OnMediaClickListener listener) {
    }

    private static class SquareMeasuredSize {
        static final SquareMeasuredSize EMPTY = new SquareMeasuredSize();
        final int width;
        final int height;

        private SquareMeasuredSize() {
            this(0, 0);
        }

        static SquareMeasuredSize of(int width, int height) {
            // Negative sizes become 0. A 0x0 result returns the shared EMPTY instead of a new
            // object.
            int w = Math.max(width, 0);
            int h = Math.max(height, 0);
            if (w == 0 && h == 0) {
                return EMPTY;
            }
            return new SquareMeasuredSize(w, h);
        }

        private SquareMeasuredSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
