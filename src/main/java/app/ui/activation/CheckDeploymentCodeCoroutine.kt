/*
 * Asks the repository to check a company code and writes the outcome to deploymentState: Success
 * with the Deployment, or Error carrying the exception.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import app.data.Deployment
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun checkDeploymentCode(activationRepository: ActivationRepository, deploymentState: MutableStateFlow<Resource<Any?, Deployment>>, companyCode: String) {
    activationRepository.checkDeploymentCode(companyCode).fold(onSuccess = {
        deploymentState.value = Resource.Success(it)
    }, onFailure = {
        deploymentState.value = Resource.Error(exception = it)
    })
}
