package com.melnenix.core.presentation.navigation.presentation

import androidx.compose.runtime.Composable
import app.navigation.Navigation as NavigationGraph
import navigation.NavigationDestination
import navigation.NavigationApi
import org.koin.core.annotation.Single
import app.environments.state.ScaffoldState

/**
 * `NavigationApiDefault`
 *
 * Implementación por defecto de [NavigationApi] que delega la construcción
 * efectiva de la navegación al composable [NavigationGraph].
 *
 * Uso típico:
 * - Se declara como `single` en Koin para que pueda ser inyectado
 *   donde se necesite mostrar la navegación global.
 *
 * Notas:
 * - Esta clase no contiene lógica de negocio, sólo actúa como adaptador al
 *   composable que monta el grafo de navegación.
 */
@Single
class NavigationApiDefault: NavigationApi {

    /**
     * Monta la navegación (grafo completo) utilizando el composable [NavigationGraph].
     *
     * @param navTo Destino sobre el cual inicia la navegación.
     * @param onBack Callback para finalizar la navegación.
     * @param onPopup Callback que recibe resultados desde navegaciones.
     * @param scaffoldState Estado que controla el comportamiento del Scaffold.
     */
    @Composable
    override fun Navigation(
        navTo: NavigationDestination,
        onBack: () -> Unit,
        onPopup: (String) -> Unit,
        scaffoldState: ScaffoldState,
    ) {
        // Los parámetros restantes de NavigationGraph usan sus valores por defecto.
        NavigationGraph(
            navTo,
            onBack,
            onPopup,
            scaffoldState
        )
    }
}
