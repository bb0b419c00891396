package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import databinding.ComponentViewPagerPointsBinding;

import com.lacasadelascarcasas.casebook.R;

/**
 * Componente que indica la posicion actual mediante puntos o, si hay muchos, mediante texto.
 */
public class ComponentViewPagerPoints extends LinearLayout {

    private ComponentViewPagerPointsBinding binding;

    /**
     * Color por defecto.
     */
    private int pointsColor = getContext().getResources().getColor(R.color.white_100);

    private int totalPoints = 0;

    private int currentPoint = 0;


    /**
     * Constructor con dos parametros.
     *
     * @param context Contexto de la aplicacion.
     * @param attrs   Atributes del xml.
     */
    public ComponentViewPagerPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inicializamos la vista.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComponentViewPagerPointsBinding.inflate(inflater, this, true);
    }

    /**
     * Se actualiza el texto del label.
     */
    private void updateLabel() {
        // The label is 1-based: currentPoint 0 with 12 points shows "1/12".
        binding.label.setText((currentPoint + 1) + "/" + totalPoints);
    }

    /**
     * Se dibujan y configuran los puntos.
     */
    private void drawDots() {
        // Dots are rebuilt on every call, and only index currentPoint is drawn full.
        binding.dots.removeAllViews();
        for (int i = 0; i < totalPoints; i++) {
            ImageView dot = new ImageView(getContext());
            if (currentPoint == i) {
                dot.setImageResource(R.drawable.point_full);
            } else {
                dot.setImageResource(R.drawable.point_empty);
            }
            dot.setColorFilter(pointsColor, PorterDuff.Mode.SRC_ATOP);
            binding.dots.addView(dot);
        }

        // The lock must be held to call notifyAll. This wakes any thread waiting on the dots
        // container.
        synchronized (binding.dots) {
            binding.dots.notifyAll();
        }
    }

    /**
     * Definimos el punto actual en el que se encuentra el componente.
     */
    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
        // Fewer than 10 points are drawn as dots, 10 or more as a label. setTotalPoints should
        // come first, since it decides which of the two is visible.
        if (totalPoints < 10) {
            drawDots();
        } else {
            updateLabel();
        }
    }

    /**
     * Definimos el color de los puntos.
     */
    public void setPointsColor(int color) {
        // Existing dots are not retinted. The colour applies from the next redraw.
        this.pointsColor = color;
    }

    /**
     * Definimos el total de puntos.
     */
    public void setTotalPoints(int total) {
        this.totalPoints = total;
        if (total < 10) {
            binding.dots.setVisibility(VISIBLE);
            binding.label.setVisibility(GONE);
            drawDots();
        } else {
            binding.dots.setVisibility(GONE);
            binding.label.setVisibility(VISIBLE);
            updateLabel();
        }
    }

}
