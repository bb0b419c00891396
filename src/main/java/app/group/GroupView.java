package app.group;

import android.os.Bundle;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * Contrato para las acciones de la vista de creación de grupo
 */
public interface GroupView {

    /**
     * Asignar los comportamientos iniciales para la vista
     */
    void initView();

    /**
     * Mostrar un mensaje en el progressdialog
     *
     * @param message mensaje a mostrar en carga de informacion
     */
    void showMessage(String message);

    /**
     * Mantener el estado de la vista
     *
     * @param savedInstanceState información de bundle
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Remover info de compañero
     * @param coworker información del compañero
     */
    void removeCoworker(Coworker coworker);

    /**
     * Mostrar information del area seleccionada
     * @param companyArea información del area
     */
    void showArea(CompanyArea companyArea);

    /**
     *  Enviar imagen al servicio y esperar el resultado
     *  @param url ruta de imagen
     */
    void uploadImageFile(String url);

    /**
     * mostrar un error del servicio por pantalla
     * @param exception excepción del servicio
     */

    void errorService(HappyException exception);

    /**
     * Finaliza la carga de datos
     */
    void finishLoading();

    /**
     * Enviar la información del servicio
     */
    void submit();

    /**
     * Indica si hay algun compañero invitado
     * @return true si hay al menos un invitado
     */
    boolean hasGuest();

    /**
     * Se recibe la información del servidor y tiene la
     * información de la imagen para mostrarla en la vista
     * @param path ruta de la imagen
     * @param name nombre del archivo
     */
    void setImageInfo(String path, String name);

    /**
     * Eliminar la imagen del grupo
     */
    void removeImage();
}
