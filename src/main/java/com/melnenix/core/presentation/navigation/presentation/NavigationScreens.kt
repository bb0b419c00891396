package com.melnenix.core.presentation.navigation.presentation

import com.melnenix.features.environments.navigation.EnvironmentsComposables
import com.melnenix.features.bravoVio.navigation.BravoVioScreens
import com.melnenix.features.profile.appUsage.navigation.AppUsageScreens
import com.melnenix.features.profile.main.navigation.ProfileScreens
import com.melnenix.features.profile.mycards.navigation.MyCardsScreens
import com.melnenix.features.profile.personalInfo.navigation.UserInfoScreens
import com.melnenix.features.worklog.navigation.WorklogScreens
import com.melnenix.library.cropper.navigation.CropperScreens
import com.melnenix.library.pdfviewer.navigation.PDFViewerScreens
import app.coworkers3.FeatureScreens
import org.koin.core.annotation.Single

/**
 * `NavigationScreens`
 *
 * Agregador inyectable de los puntos de entrada UI provistos por diferentes
 * feature modules.
 *
 * Cada campo hace referencia a las pantallas de un módulo:
 * - `appUsageScreens`: pantallas relacionadas con el uso de la app.
 * - `bravoVioScreens`: pantallas de textos legales.
 *
 * Importante:
 * - Esta clase no contiene navegación por sí misma; únicamente suministra los puntos
 *   de entrada UI.
 */
@Single
data class NavigationScreens(
    /**
     * Pantallas de textos legales proporcionadas por el módulo `bravoVio`.
     */
    val bravoVioScreens: BravoVioScreens,

    /**
     * Pantallas de perfil del usuario (punto de entrada principal del módulo profile).
     */
    val profileScreens: ProfileScreens,

    /**
     * Pantallas relacionadas con el uso de la aplicación.
     */
    val appUsageScreens: AppUsageScreens,

    /**
     * Pantallas para administración de tarjetas del usuario.
     */
    val myCardsScreens: MyCardsScreens,

    /**
     * Pantallas de gestión de la información personal del usuario.
     */
    val userInfoScreens: UserInfoScreens,

    /**
     * Pantallas de visualización de PDFs proporcionadas por la librería interna.
     */
    val pdfViewerScreens: PDFViewerScreens,

    /**
     * Pantallas relacionadas con el cropper de imágenes.
     */
    val cropperScreens: CropperScreens,

    /**
     * Pantallas relacionadas con el módulo de worklog.
     */
    val worklogScreens: WorklogScreens,

    /**
     * Pantallas del módulo de compañeros (coworkers).
     */
    val coworkersScreens: FeatureScreens,

    /**
     * Pantallas para gestión/selección de entornos provistas por el feature `environments`.
     */
    val environmentsScreens: EnvironmentsComposables
)
