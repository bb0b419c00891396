package app.net.impl

import app.net.MarkerC

class DefaultMarkerC : MarkerC
